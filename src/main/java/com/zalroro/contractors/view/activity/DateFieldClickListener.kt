/*
 * Opens a date picker that starts at the given year, month and day. The picked date goes to a
 * DatePickerSetListener, which writes it into this listener's calendar and its activity.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.view.View

import java.util.Calendar
import java.util.Date

class DateFieldClickListener(
    val activity: LadderWorkPrefrenceActivity,
    val calendar: Calendar,
    val year: Int,
    val month: Int,
    val day: Int,
    val tomorrow: Date
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        val datePickerDialog =
            DatePickerDialog(
                activity,
                DatePickerSetListener(this),
                year,
                month,
                day
            )
        // Dates before tomorrow cannot be picked
        datePickerDialog.datePicker.minDate = tomorrow.time
        datePickerDialog.show()
    }

}
