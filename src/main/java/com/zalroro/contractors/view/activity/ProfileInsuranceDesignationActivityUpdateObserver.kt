/*
 * Handles an update response by showing the server's message and dismissing the progress dialog.
 * It then sets RESULT_OK before backing out, so the calling screen receives that result.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileInsuranceDesignationActivityUpdateObserver(private val activity: ProfileInsuranceDesignationActivity) : Observer<UpdateDataResponse> {
    override fun onChanged(response: UpdateDataResponse?) {
        showSnackbar(activity.view,response!!.message)
        activity.dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
        activity.onBackPressed()
    }

}
