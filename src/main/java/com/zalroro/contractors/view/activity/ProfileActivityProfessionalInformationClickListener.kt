/*
 * Launches ProfileProfessionalInformationActivity for a result when the bound view is clicked,
 * sending no extras with the intent.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityProfessionalInformationClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    /**
     * The clicked view is ignored, so each click starts another launch.
     */
    override fun onClick(v: View?) {
        val intent =
            Intent(activity, ProfileProfessionalInformationActivity::class.java)
        // The result returns to the activity under PROFESSIONAL_INFORMATION_REQUEST_CODE.
        activity.startActivityForResult(
            intent,
            activity.PROFESSIONAL_INFORMATION_REQUEST_CODE
        )
    }
}
