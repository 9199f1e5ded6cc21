/*
 * Takes the date picked in the dialog that DateFieldClickListener opens and stores it in that
 * listener's shared calendar. It then writes the date twice: as MM/dd/yyyy in the date field, and
 * in apiFormat into activity.date.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText

import com.zalroro.contractors.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerSetListener(private val clickListener: DateFieldClickListener) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(v: DatePicker?, year: Int, month: Int, day: Int) {
        clickListener.apply {
            // The picker and Calendar both count months from zero, so picking March gives month 2,
            // which is shown as 03.
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val date = sdf.format(calendar.time)
            activity.findViewById<EditText>(R.id.et_date).setText(date)
            val sdf1 = SimpleDateFormat(activity.apiFormat)
            activity.date = sdf1.format(calendar.time)
        }

    }

}
