/*
 * Handles a date picked in the start picker opened by EmploymentActivityStartDateClickListener.
 * That listener's cal is updated, and the activity's startDate and sDate are set. The date is then
 * compared with currentDatee, and the field either shows it as "MMM yyyy" or is cleared with a
 * toast.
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

/**
 * Start picker callback. The picked date is applied to the shared cal; the day is the picker's
 * own, kept within the picked month.
 */
class StartDatePickedListener(private val parent: EmploymentActivityStartDateClickListener) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, date: Int) {
        parent.cal.set(Calendar.YEAR, year)
        parent.cal.set(Calendar.MONTH, month)
        parent.cal.set(Calendar.DAY_OF_MONTH, date)
        val activity=parent.activity

        // cal.time returns a new Date, so startDate keeps this value even after a later end pick
        // rewrites the shared cal.
        activity.startDate = parent.cal.time

        val simple= SimpleDateFormat(activity.apiFormat)
        val result= simple.format(activity.startDate)
        activity.sDate=result

        if (isDateAfter(activity.currentDatee, activity.startDate)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_start_date).setText("")
        } else {
            // Locale.US fixes English month names, so month index 0 shows as Jan.
            val sdf = SimpleDateFormat("MMM yyyy", Locale.US)
            val strDate = sdf.format(activity.startDate)

            activity.findViewById<EditText>(R.id.et_start_date).setText(strDate)
        }
    }
}
