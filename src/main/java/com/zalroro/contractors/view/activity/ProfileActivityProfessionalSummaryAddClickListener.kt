/*
 * Opens UpdateProfileTitle for a result under PROFESSIONAL_SUMMARY_REQUEST_CODE, the same request
 * code the edit listener uses, so ProfileActivity handles both returns alike.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityProfessionalSummaryAddClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, UpdateProfileTitle::class.java)
        activity.startActivityForResult(intent, activity.PROFESSIONAL_SUMMARY_REQUEST_CODE)
    }
}
