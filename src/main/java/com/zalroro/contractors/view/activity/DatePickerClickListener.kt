/*
 * Opens a date picker that starts at the given day and hands the picked date to
 * DatePickerListener, which reads the shared calendar and activity back from this listener.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.view.View

import java.util.Calendar
import java.util.Date

class DatePickerClickListener(val activity: ProfileWorkPreferenceActivity,
                               val calendar: Calendar,
                               val year: Int,
                               val month: Int,
                               val day: Int,
                               val tomorrow: Date) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dpd = DatePickerDialog(
                activity,
                DatePickerListener(this),
                year,
                month,
                day
        )

        // Days before tomorrow cannot be chosen; minDate takes milliseconds.
        dpd.datePicker.minDate = tomorrow.time
        dpd.show()
    }
}
