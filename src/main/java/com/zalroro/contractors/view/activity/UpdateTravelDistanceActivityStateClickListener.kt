/*
 * Sends a tap on the attached view to the activity's state list.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class UpdateTravelDistanceActivityStateClickListener(
    private val activity: UpdateTravelDistanceActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showStateList()

    }

}
