/*
 * Handles a successful title save: hides the progress dialog, shows a confirmation, sets an OK
 * result for the caller and closes the screen two seconds later.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.ProfileSummaryPostResponse
import com.zalroro.contractors.utils.showSnackbar

class UpdateProfileTitleSaveObserver(
    private val activity: UpdateProfileTitle
) : Observer<ProfileSummaryPostResponse> {
    override fun onChanged(updateDataResponse: ProfileSummaryPostResponse?) {
        activity.dialog.dismiss()

        showSnackbar(activity.view, "Updated Successfully")
        // The response body is not read; any delivered response is treated as success.
        activity.setResult(Activity.RESULT_OK)
        // Leave the screen once the snackbar has had time to show
        Handler(Looper.getMainLooper()).postDelayed({
            activity.finish()
        }, 2000)

    }
}
