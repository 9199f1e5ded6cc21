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
 * Full-date end picker: like EndDateClickListener, it also applies the day. cal is reached
 * through a Ref, so its Calendar can be replaced after construction.
 */
class EndDateSetListener(
    private val activity: EmploymentActivity,
    private val cal: Calendar
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, date: Int) {
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DATE, date)

        // endDate is set before validation; eDate, the value sent, only once the date is shown, and
        // a cleared field clears it.
        activity.endDate = cal.time

        val simple = SimpleDateFormat(activity.apiFormat)
        val result = simple.format(activity.endDate)

        // A missing start date is reported first. Ordering against the start date is checked next,
        // then the check against currentDatee.
        if (activity.startDate == null) {
            Toast.makeText(activity, "Please select The Start Date First", Toast.LENGTH_LONG)
                .show()

        } else if (isDateBefore(activity.startDate, activity.endDate)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_end_date).setText("")
            activity.eDate = null
        } else {
            if (isDateAfter(activity.currentDatee, activity.endDate)) {
                Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG)
                    .show()

                activity.findViewById<EditText>(R.id.et_end_date).setText("")
                activity.eDate = null
            } else {
                // The field shows "MMM yyyy" in Locale.US, e.g. "Mar 2021". eDate keeps the
                // apiFormat value.
                val sdf = SimpleDateFormat("MMM yyyy", Locale.US)
                val strDate = sdf.format(activity.endDate)

                activity.findViewById<EditText>(R.id.et_end_date).setText(strDate)
                activity.eDate = result
            }
        }
    }
}
