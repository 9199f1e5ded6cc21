/*
 * Starts ProfileInsuranceDesignationActivity for a result from the profile screen when the bound
 * view is clicked, with no extras.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityInsuranceDesignationClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    /**
     * The clicked view is ignored, and each click starts a new launch.
     */
    override fun onClick(v: View?) {
        val intent = Intent(activity, ProfileInsuranceDesignationActivity::class.java)
        // The result returns to the activity under INSURANCE_DESIGNATION_REQUEST_CODE.
        activity.startActivityForResult(
            intent,
            activity.INSURANCE_DESIGNATION_REQUEST_CODE
        )
    }
}
