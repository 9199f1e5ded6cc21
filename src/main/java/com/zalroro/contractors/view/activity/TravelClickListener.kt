/*
 * On click, asks the profile activity to toggle its travel section.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class TravelClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.toggleTravelView()
    }
}
