package com.zalroro.contractors.view.activity

import android.app.Activity
import android.view.View

/**
 * Backs out with RESULT_CANCELED, so the caller gets a cancelled result.
 */
internal class ProfileProfessionalInformationActivityCancelClickListener(private val activity: ProfileProfessionalInformationActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.onBackPressed()
    }
}
