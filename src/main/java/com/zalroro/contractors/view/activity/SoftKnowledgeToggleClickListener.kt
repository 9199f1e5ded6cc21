/*
 * On click, asks the profile activity to toggle its software knowledge section.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class SoftKnowledgeToggleClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.toggleSoftKnowledgeView()
    }
}
