/*
 * Click handler that opens the insurance verification screen for a result, under the activity's
 * insurance verification request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class OnInsuranceVerificationClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent(activity, ProfileInsuranceVerficationActivity::class.java)
        activity.startActivityForResult(intent, activity.REQUEST_INSURENCE_VERIFICATION)
    }
}
