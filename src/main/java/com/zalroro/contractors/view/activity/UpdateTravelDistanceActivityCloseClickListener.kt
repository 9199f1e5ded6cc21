/*
 * Finishes the travel-distance screen's activity whenever the bound view is clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class UpdateTravelDistanceActivityCloseClickListener(
    private val activity: UpdateTravelDistanceActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()

    }

}
