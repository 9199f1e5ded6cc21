/*
 * Finishes a summary save by closing the dialog, setting RESULT_OK and showing an updated or added
 * message chosen by isUpdate. It then schedules ProfessionalSummaryDelayedFinish on the main
 * looper to finish the activity two seconds later. The response contents are not read.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.ProfileSummaryPostResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfessionalSummarySaveObserver(
    val activity: ProfessionalSummaryActivity
) : Observer<ProfileSummaryPostResponse> {

    override fun onChanged(response: ProfileSummaryPostResponse?) {
        activity.dialog.dismiss()
        // The result is set before the delayed finish, so the caller sees RESULT_OK when the
        // activity closes.
        activity.setResult(Activity.RESULT_OK)
        if (activity.isUpdate) {
            activity.view.showSnackbar("Updated Successfully")
            // isUpdate is reset, so another save on this screen would report "Added successfully".
            activity.isUpdate = false
        } else {
            activity.view.showSnackbar("Added successfully")
        }
        Handler(Looper.getMainLooper())
            .postDelayed(ProfessionalSummaryDelayedFinish(this), 2000)
    }
}
