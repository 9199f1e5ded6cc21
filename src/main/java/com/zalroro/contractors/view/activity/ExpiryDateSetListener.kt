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
     * i is the year, i1 the zero-based month, i2 the day.
     */
    override fun onDateSet(picker: DatePicker, i: Int, i1: Int, i2: Int) {
        clickListener.calendar[Calendar.YEAR] = i
        clickListener.calendar[Calendar.MONTH] = i1
        clickListener.calendar[Calendar.DAY_OF_MONTH] = i2

        // Fixed US display format: month index 0, day 9 shows as 01/09/yyyy.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val eDatee1 = sdf.format(clickListener.calendar.time)
        clickListener.activity.findViewById<EditText>(R.id.et_expiry_date).setText(eDatee1)

        // The API value uses apiFormat in the default locale, separate from the displayed text.
        val sdf2 = SimpleDateFormat(clickListener.activity.apiFormat)
        val eDatee = sdf2.format(clickListener.calendar.time)
        clickListener.activity.eDate = eDatee
    }
}
