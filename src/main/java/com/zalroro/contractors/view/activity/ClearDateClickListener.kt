/*
 * Clears the chosen availability date from the screen when its clear control is tapped.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText

import com.zalroro.contractors.R

import java.text.SimpleDateFormat

class ClearDateClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.validateAvailabilityView()
        val sdFormat = SimpleDateFormat(activity.apiFormat)
        // The value sent to the API is reset to the calendar's current time in apiFormat rather
        // than emptied, while only the visible field is blanked.
        activity.date = sdFormat.format(activity.calander.time)
        activity.findViewById<EditText>(R.id.et_date).setText("")
    }
}
