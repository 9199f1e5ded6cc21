/*
 * Handles clicks on the available option: only when that radio button is checked does it refresh
 * the availability views and set availabilityTypeID to "ASAV".
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RadioButton

import com.zalroro.contractors.R

class AvailableClickListener(private val activity: LadderWorkPrefrenceActivity) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        if (activity.findViewById<RadioButton>(R.id.btn_available).isChecked) {
            activity.apply {
                validateAvailabilityView()
                availabilityTypeID = "ASAV"
            }
        }
    }

}
