/*
 * Refreshes the availability views, then stores the current time of the activity's calander as
 * activity.date in apiFormat and clears the visible date field.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText

import com.zalroro.contractors.R

import java.text.SimpleDateFormat

class SubmitDateClickListener(private val activity: LadderWorkPrefrenceActivity) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.apply {
            validateAvailabilityView()
            val sdf = SimpleDateFormat(apiFormat)
            date = sdf.format(calander.time)
            findViewById<EditText>(R.id.et_date).setText("")
        }
    }
}
