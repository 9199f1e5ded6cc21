/*
 * Stores a date picked in the dialog into the shared calendar, then writes it twice: as readable
 * text into the date field, and in the activity's API format into activity.date, which the save
 * listener posts.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText

import com.zalroro.contractors.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener(private val clickListener: DatePickerClickListener)
    : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months count from zero, as Calendar.MONTH does, so they are set unchanged.
        clickListener.calendar.set(Calendar.YEAR, year)
        clickListener.calendar.set(Calendar.MONTH, monthOfYear)
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // For display on text view
        val dateformat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        // Locale.US keeps the month abbreviation in English on every device.
        var date = dateformat.format(clickListener.calendar.time)
        clickListener.activity.findViewById<EditText>(R.id.et_date).setText(date)

        // For encoding in POST request
        val sdFormat = SimpleDateFormat(clickListener.activity.apiFormat)
        clickListener.activity.date = sdFormat.format(clickListener.calendar.time)
    }
}
