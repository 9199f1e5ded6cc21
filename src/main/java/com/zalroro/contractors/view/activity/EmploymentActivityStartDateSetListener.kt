/*
 * Handles a date chosen in a start date picker. The picked fields go into the shared cal, and the
 * activity's startDate and sDate (in apiFormat) are updated. The date is then checked against
 * currentDatee and either shown in et_start_date or cleared with a toast.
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

class EmploymentActivityStartDateSetListener(
    private val activity: EmploymentActivity,
    private val cal: Calendar
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, date: Int) {
        // Calendar months are zero-based, so month 2 is March and shows later as Mar.
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DATE, date)
        // startDate and sDate are assigned before the check below, so they keep the picked value
        // even when the field is cleared.
        activity.startDate = cal.time

        val simple = SimpleDateFormat(activity.apiFormat)
        val result = simple.format(activity.startDate)
        activity.sDate = result

        if (isDateAfter(activity.currentDatee, activity.startDate)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_start_date).setText("")
        } else {
            val sdf = SimpleDateFormat("MMM yyyy", Locale.US)
            val strDate = sdf.format(activity.startDate)

            activity.findViewById<EditText>(R.id.et_start_date).setText(strDate)
        }
    }
}
