/*
 * Opens a month-and-year start picker on click and handles a pick the way the start-date listener
 * does. It stores the pick as a Date and as an API-format string, then either rejects it against
 * currentDate or shows it and enables the end field. Each click also installs a click handler on
 * the end field, which opens a similar end picker. That end picker checks the end date against the
 * start date and currentDatee, and writes endDate and eDate. Both pickers share the one calendar.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.isDateAfter
import com.zalroro.contractors.utils.isDateBefore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class EducationStartDateClickListener(private val activity: EducationActivity, private val calendar: Calendar, private val year: Int, private val month: Int, private val day: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The picker opens at the year, month and day passed to the constructor. The callback's
        // own year, month and day parameters shadow those fields only inside the callback.
        val startDatePicker = DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, { _, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            // The picker's own day, which it keeps within the picked month, goes with the year and
            // month, so a shorter month does not roll over into the next.
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            activity.startDate = calendar.time
            val sdf = SimpleDateFormat(activity.apiFormat)
            activity.sDate = sdf.format(activity.startDate!!)
            // sDate is already set when this check fails, but the start field is cleared, and the
            // save listener treats an empty field as missing.
            if (isDateAfter(activity.currentDate!!, activity.startDate!!)) {
                Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
                activity.findViewById<EditText>(R.id.et_start_date).setText("")
            } else {
                val sdf1 = SimpleDateFormat("MMM yyyy", Locale.US)
                activity.findViewById<EditText>(R.id.et_start_date).setText(sdf1.format(activity.startDate!!))
                activity.findViewById<EditText>(R.id.et_end_date).isEnabled = true
            }
        }, year, month, day)
        // Hide the day spinner so only month and year can be picked
        startDatePicker.datePicker.findViewById<View>(Resources.getSystem().getIdentifier("android:id/day", null, null)).visibility = View.GONE
        startDatePicker.show()
        // The end field's handler is installed only here. The end picker cannot be opened until
        // the start field has been clicked once, and each start click replaces the handler.
        activity.findViewById<EditText>(R.id.et_end_date).setOnClickListener { v1 ->
            val endDatePicker = DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, { _, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // This uses the same calendar as the start picker, so it overwrites the date that
                // the start picker set there.
                activity.endDate = calendar.time
                val sdf = SimpleDateFormat(activity.apiFormat)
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
            }, year, month, day)
            // Like the start picker, this one opens at the constructor's date rather than at the
            // picked start, and it hides its day spinner.
            endDatePicker.datePicker.findViewById<View>(Resources.getSystem().getIdentifier("android:id/day", null, null)).visibility = View.GONE
            endDatePicker.show()
        }
    }
}
