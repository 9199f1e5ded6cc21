/*
 * Receives a start-date pick and stores it on the activity as a Date and as an API-format string.
 * When isDateAfter holds for currentDate and the pick, it rejects the pick with a toast and clears
 * the field.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.isDateAfter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class EducationStartDateListener(private val activity: EducationActivity, private val cal: Calendar) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's day, which it keeps within the picked month, is set too, so a shorter month
        // does not roll over into the next.
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.startDate = cal.time
        val sdf = SimpleDateFormat(activity.apiFormat)
        // sDate is written before the check, so a rejected pick still sets it. The cleared field
        // is what stops saving.
        activity.sDate = sdf.format(activity.startDate!!)
        if (isDateAfter(activity.currentDate!!, activity.startDate!!)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_start_date).setText("")
        } else {
            val sdf1 = SimpleDateFormat("MMM yyyy", Locale.US)
            activity.findViewById<EditText>(R.id.et_start_date).setText(sdf1.format(activity.startDate!!))
            // The end field is enabled only after a start pick passes the check.
            activity.findViewById<EditText>(R.id.et_end_date).isEnabled = true
        }
    }
}
