/*
 * Counterpart of the available listener: while the unavailable radio button is checked, it runs
 * the activity's availability validation, then records "ASUA" as the availability type; otherwise
 * the click does nothing.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RadioButton

import com.zalroro.contractors.R

class ProfileWorkPreferenceActivityUnavailableClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        val unavailableButton = activity.findViewById<RadioButton>(R.id.btn_unavailable)
        if(unavailableButton.isChecked) {
            activity.validateAvailabilityView()
            activity.availabilityTypeID = "ASUA"
        }
    }
}
