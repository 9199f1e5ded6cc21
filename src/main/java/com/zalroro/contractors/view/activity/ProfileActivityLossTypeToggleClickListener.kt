/*
 * Each click of the attached view toggles the activity's loss type expertise view.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class ProfileActivityLossTypeToggleClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.toggleLosstypeExpertiseView()
    }
}
