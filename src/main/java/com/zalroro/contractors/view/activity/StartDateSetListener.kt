/*
 * Handles a picked issue date by writing it into cal and copying it to activity.startDate, and to
 * activity.sDate in apiFormat. It then checks the date against activity.currentDate. A rejected
 * date clears the start field and shows a toast; an accepted date shows as MM/dd/yyyy and enables
 * the expiry field.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.util.Log
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.isDateAfter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class StartDateSetListener(private val activity: CertificationsActivity, private val cal: Calendar) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // startDate and sDate are set before the check, so they keep a rejected date even after
        // the field is cleared.
        activity.startDate = cal.time

        val apiDateFormat = SimpleDateFormat(activity.apiFormat)
        val apiStartDate = apiDateFormat.format(activity.startDate)
        activity.sDate = apiStartDate

        Log.d("startDatadd", activity.sDate)

        // currentDate must be non-null here, or !! throws.
        if (activity.currentDate!!.isDateAfter(activity.startDate)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_start_date).setText("")
        } else {
            val displayFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            activity.findViewById<EditText>(R.id.et_start_date).setText(displayFormat.format(cal.time))
            // The expiry field opens up only after an accepted issue date is shown.
            activity.findViewById<EditText>(R.id.et_expiry_date).isEnabled = true
        }
    }
}
