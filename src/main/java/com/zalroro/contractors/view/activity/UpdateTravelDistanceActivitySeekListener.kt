/*
 * Turns seek bar progress into a distance of fixed steps above a minimum, stores it on the
 * activity for saving and shows it in miles.
 */
package com.zalroro.contractors.view.activity

import android.widget.SeekBar
import android.widget.TextView
import com.zalroro.contractors.R

class UpdateTravelDistanceActivitySeekListener(
    private val activity: UpdateTravelDistanceActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {

        // For example, with MIN 10 and STEP 5, progress 4 gives 10 + 4 * 5 = 30 miles. fromUser is
        // not checked, so changes set in code also update the value.
        activity.travelDistance = (activity.MIN) + progress * activity.STEP
        val tv_distance = activity.findViewById<TextView>(R.id.tv_distance)
        tv_distance.text = "${activity.travelDistance} miles"

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

}
