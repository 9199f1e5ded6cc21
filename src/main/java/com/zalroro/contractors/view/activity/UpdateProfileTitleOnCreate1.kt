package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.ProfileSummaryPostResponse
import com.zalroro.contractors.utils.showSnackbar

/**
 * Any emitted value, including null, counts as success: the dialog closes and RESULT_OK is set
 * before the delayed finish.
 */
class UpdateProfileTitleOnCreate1(
    private val to: UpdateProfileTitle
) : Observer<ProfileSummaryPostResponse> {
    override fun onChanged(updateDataResponse: ProfileSummaryPostResponse?) {
        to.dialog.dismiss()

        showSnackbar(to.view, "Updated Successfully")
        to.setResult(Activity.RESULT_OK)
        // Leave the screen once the snackbar has had time to show
        Handler(Looper.getMainLooper()).postDelayed({
            to.finish()
        }, 2000)

    }
}
