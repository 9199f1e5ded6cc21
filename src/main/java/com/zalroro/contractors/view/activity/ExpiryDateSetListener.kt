/*
 * Takes the picked expiry date and stores it in the click listener's calendar. From there it
 * writes two forms: an MM/dd/yyyy string into the expiry field, and an apiFormat string into
 * activity.eDate, which SubmitClickListener sends.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import com.zalroro.contractors.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ExpiryDateSetListener(private val clickListener: ExpiryDateClickListener) : DatePickerDialog.OnDateSetListener {
    /**
     * month is zero-based.
     */
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Only year, month and day change, so the calendar keeps its time of day. Month 2 with day
        // 5 displays as 03/05 followed by the year.
        clickListener.calendar[Calendar.YEAR] = year
        clickListener.calendar[Calendar.MONTH] = month
        clickListener.calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val displayDate = sdf.format(clickListener.calendar.time)
        clickListener.activity.findViewById<EditText>(R.id.et_expiry_date).setText(displayDate)

        // No locale is given, so this format uses the device default, unlike the US display format
        // above.
        val sdf2 = SimpleDateFormat(clickListener.activity.apiFormat)
        val apiDate = sdf2.format(clickListener.calendar.time)
        clickListener.activity.eDate = apiDate
    }
}
