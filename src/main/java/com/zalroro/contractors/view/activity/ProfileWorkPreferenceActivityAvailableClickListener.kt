/*
 * Acts only while the available radio button is checked: it runs the activity's availability
 * validation, then records "ASAV" as the availability type; otherwise the click does nothing.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RadioButton

import com.zalroro.contractors.R

class ProfileWorkPreferenceActivityAvailableClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        val availableButton = activity.findViewById<RadioButton>(R.id.btn_available)
        if(availableButton.isChecked) {
            activity.validateAvailabilityView()
            activity.availabilityTypeID = "ASAV"
        }
    }
}
