package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.prelim.PrelimGetResponse

/**
 * Keeps the prelim GET response on the activity and closes the progress dialog; a null response
 * leaves the dialog showing.
 */
class PrelimGetObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<PrelimGetResponse> {

    override fun onChanged(t: PrelimGetResponse?) {
        t?.let {
            activity.prelimResponse = it
            activity.dialog.dismiss()
        }
    }

}
