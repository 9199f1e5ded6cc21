/*
 * Handles the personal info update reply by dismissing the loading dialog, marking the result OK,
 * showing the server message and leaving the screen.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity.RESULT_OK
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class UpdateDataObserver internal constructor(
        private val activity: EditPersonalInfoAccountSettingActivity)
    : Observer<UpdateDataResponse> {

    override fun onChanged(response: UpdateDataResponse?) {
        activity.dialog.dismiss()
        // The result is set before onBackPressed so that the calling screen receives RESULT_OK.
        activity.setResult(RESULT_OK)
        // A null response throws here.
        showSnackbar(activity.view, response!!.message)
        activity.onBackPressed()
    }
}
