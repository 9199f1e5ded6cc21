/*
 * Converts the seek bar position to a travel distance in miles. It stores the distance on the
 * activity and shows it in tv_distance as, for example, "25 miles".
 */
package com.zalroro.contractors.view.activity

import android.widget.SeekBar
import android.widget.TextView
import com.zalroro.contractors.R

class TravelDistanceSeekListener(private val activity: ProfessionalInformationActivity2) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Distance is MIN plus progress times STEP; for example, with MIN 10 and STEP 5, progress
        // 3 gives 10 + 15 = 25.
        activity.travelDistance = activity.MIN + progress * activity.STEP
        val tv = activity.findViewById<TextView>(R.id.tv_distance)
        tv.text = activity.travelDistance.toString() + " miles"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }


}
