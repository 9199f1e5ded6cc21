/*
 * Starts ProfileLossTypeExpertiseActivity for a result from the profile screen whenever the bound
 * view is clicked, with no extras.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityLossTypeExpertiseClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    /**
     * The v argument is not read.
     */
    override fun onClick(v: View?) {
        val intent = Intent(activity, ProfileLossTypeExpertiseActivity::class.java)
        // The result returns to the activity under LOSS_TYPE_EXPERTISE_REQUEST_CODE.
        activity.startActivityForResult(
            intent,
            activity.LOSS_TYPE_EXPERTISE_REQUEST_CODE
        )
    }
}
