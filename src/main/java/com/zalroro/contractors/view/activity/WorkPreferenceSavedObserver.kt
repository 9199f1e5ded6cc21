/*
 * On a successful save, closes the progress dialog, reports RESULT_OK to the caller and leaves the
 * screen.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.WorkPreferencePostResponse

class WorkPreferenceSavedObserver(private val activity: ProfileWorkPreferenceActivity)
    : Observer<WorkPreferencePostResponse> {
    override fun onChanged(t: WorkPreferencePostResponse?) {
        activity.dialog.dismiss()
        // The result must be set before leaving, so that the caller receives it.
        activity.setResult(Activity.RESULT_OK)
        activity.onBackPressed()
    }
}
