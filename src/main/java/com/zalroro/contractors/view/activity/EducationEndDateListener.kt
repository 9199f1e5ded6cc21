/*
 * Receives the date chosen in an end-date picker and stores it on the activity twice, as a Date
 * and as a string in the API format. It then checks the pick against the start date and against
 * the activity's currentDatee. A failed check shows a toast and clears the end field, and a
 * passing one shows the month and year there.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.isDateAfter
import com.zalroro.contractors.utils.isDateBefore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Handles an end-date pick. Like the start listener, it also sets the day of month.
 */
internal class EducationEndDateListener(private val activity: EducationActivity, private val cal: Calendar) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.endDate = cal.time
        val sdf = SimpleDateFormat(activity.apiFormat)
        // eDate is written before any check, so a rejected pick still leaves it set. The cleared
        // field is what blocks saving, since the save listener rejects an empty end field.
        activity.eDate = sdf.format(activity.endDate!!)
        if (activity.startDate == null) {
            Toast.makeText(activity, "Please select The Start Date First", Toast.LENGTH_LONG).show()
        } else if (isDateBefore(activity.startDate!!, activity.endDate!!)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_end_date).setText("")
        } else if (isDateAfter(activity.currentDatee!!, activity.endDate!!)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_end_date).setText("")
        } else {
            val sdf1 = SimpleDateFormat("MMM yyyy", Locale.US)
            activity.findViewById<EditText>(R.id.et_end_date).setText(sdf1.format(activity.endDate!!))
        }
    }
}
