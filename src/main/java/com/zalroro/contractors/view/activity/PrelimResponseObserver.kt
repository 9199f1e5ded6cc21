package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.prelim.PrelimGetResponse

// Stores the loaded prelim response and fills the form with it
internal class PrelimResponseObserver(private val activity: PersonalInformationActivity) : Observer<PrelimGetResponse> {

    /**
     * A null emission is ignored, so the previous response and the filled form stay as they were.
     */
    override fun onChanged(response: PrelimGetResponse?) {
        if (response != null) {
            activity.prelimResponse = response
            activity.setGetData()
        }
    }

}
