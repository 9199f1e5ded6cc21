package com.zalroro.contractors.view.activity

import android.view.View

/**
 * Backs out with the result the screen holds: RESULT_OK after a save, so the caller reloads, else RESULT_CANCELED.
 */
internal class ProfileProfessionalInformationActivityCancelClickListener(private val activity: ProfileProfessionalInformationActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.onBackPressed()
    }
}
