/*
 * Handles the travel distance update reply: hides the progress dialog, then shows the server's
 * message when the response flags an error. Otherwise it sets an OK result, confirms and closes
 * the screen after two seconds.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class UpdateTravelDistanceActivityUpdateObserver(
    private val activity: UpdateTravelDistanceActivity
) : Observer<UpdateDataResponse> {
    override fun onChanged(model: UpdateDataResponse?) {
        activity.dialog.dismiss()

        // When the response is flagged as an error, the screen stays open and no result is set, so
        // the user can correct the input and save again.
        if (model!!.isError) {
            showSnackbar(activity.view, model.message)
        } else {
            activity.setResult(Activity.RESULT_OK)
            showSnackbar(activity.view, "Updated Successfully")
            // Leave the screen once the snackbar has had time to show
            Handler(Looper.getMainLooper()).postDelayed({
                activity.finish()
            }, 2000)
        }

    }
}
