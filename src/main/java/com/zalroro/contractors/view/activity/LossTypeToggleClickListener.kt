/*
 * On click, asks the profile activity to toggle its loss type expertise section.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class LossTypeToggleClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.toggleLosstypeExpertiseView()
    }
}
