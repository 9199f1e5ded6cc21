/*
 * Turns seek bar progress into a travel distance stepped up from a minimum, stores it on the
 * filter activity and shows it in miles.
 */
package com.zalroro.contractors.view.activity

import android.widget.SeekBar
import android.widget.TextView
import com.zalroro.contractors.R

class DistanceSeekBarListener(private val activity: JobFilterActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
        // For example, if MIN were 10 and STEP 5, progress 3 gives 10 + 15 = 25 miles.
        activity.travelDistance = (activity.MIN + (progress * activity.STEP))
        activity.findViewById<TextView>(R.id.tv_covered_distance).text =
            "${activity.travelDistance} miles"
    }

    override fun onStartTrackingTouch(seek: SeekBar) {

    }

    override fun onStopTrackingTouch(seek: SeekBar) {
    }

}
