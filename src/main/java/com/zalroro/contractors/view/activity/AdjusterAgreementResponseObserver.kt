/*
 * Ends the agreement flow when the update response arrives: it shows the server message, closes
 * the dialog and reports RESULT_OK to the caller.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

internal class AdjusterAgreementResponseObserver(
    private val activity: AdjusterAgreementActivity
) : Observer<UpdateDataResponse> {

    override fun onChanged(response: UpdateDataResponse) {
        activity.view.showSnackbar(response.message)
        activity.dialog.dismiss()
        // The result is set before going back so it is in place when the activity finishes.
        activity.setResult(Activity.RESULT_OK)
        activity.onBackPressed()
    }
}
