/*
 * Passes each click to the activity's validateAvailabilityView, whichever view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ValidateAvailabilityClickListener(private val activity: LadderWorkPrefrenceActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.validateAvailabilityView()
    }
}
