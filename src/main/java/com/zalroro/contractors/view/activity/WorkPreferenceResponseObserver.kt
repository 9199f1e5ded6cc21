/*
 * On any work preference response, null included, dismisses the progress dialog, sets RESULT_OK
 * and leaves the screen through onBackPressed.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.WorkPreferencePostResponse

class WorkPreferenceResponseObserver(val activity: LadderWorkPrefrenceActivity) :
    Observer<WorkPreferencePostResponse> {
    override fun onChanged(it: WorkPreferencePostResponse?) {
        activity.apply {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
    }

}
