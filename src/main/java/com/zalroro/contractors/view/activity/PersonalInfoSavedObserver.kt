/*
 * Handles a successful save: closes the activity's progress dialog, shows a success snackbar,
 * stores page "2" through PrefUtils, then opens the next screen one second later via
 * ProfessionalInfoRunnable.
 */
package com.zalroro.contractors.view.activity

import android.os.Handler

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.PersonalInformationPostResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

// Shows success message then navigates to ProfessionalInformationActivity1
internal class PersonalInfoSavedObserver(val activity: PersonalInformationActivity) : Observer<PersonalInformationPostResponse> {

    override fun onChanged(response: PersonalInformationPostResponse) {
        activity.dialog!!.dismiss()
        showSnackbar(activity.view, activity.getString(R.string.personal_info_success_msg))
        PrefUtils.storePageNo(activity, "2")
        // Handler() posts to the calling thread's looper, the main thread for LiveData observers.
        Handler().postDelayed(ProfessionalInfoRunnable(this), 1000)
    }

}
