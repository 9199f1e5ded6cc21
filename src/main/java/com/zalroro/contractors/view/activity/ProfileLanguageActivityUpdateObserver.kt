/*
 * Treats any emitted update response as success, because the response content is never read. It
 * dismisses the dialog, shows a fixed success message and sets RESULT_OK. It then posts
 * ProfileLanguageActivityFinishRunnable on the main looper to close the screen 2000 ms later,
 * which leaves time for the snackbar to be seen.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileLanguageActivityUpdateObserver(internal val activity: ProfileLanguageActivity) : Observer<UpdateDataResponse> {
    override fun onChanged(response: UpdateDataResponse?) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, "Updated Successfully")
        activity.setResult(Activity.RESULT_OK)
        val handler = Handler(Looper.getMainLooper())
        // Passing this lets the runnable reach the activity through the observer's internal
        // property.
        handler.postDelayed(ProfileLanguageActivityFinishRunnable(this), 2000)
    }
}
