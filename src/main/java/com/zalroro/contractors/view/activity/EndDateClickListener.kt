package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View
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
 * Month-and-year end picker. It validates against the start date and currentDatee before showing
 * the value.
 */
class EndDateClickListener(private val parent: EmploymentActivityStartDateClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity=parent.activity
        val dialog= DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, object :
            DatePickerDialog.OnDateSetListener {
            override fun onDateSet(p0: DatePicker?, year: Int, month: Int, date: Int) {
                // The day is the picker's own, kept within the picked month, so a shorter month
                // does not roll over. Start and end both write the same cal.
                parent.cal.set(Calendar.YEAR, year)
                parent.cal.set(Calendar.MONTH, month)
                parent.cal.set(Calendar.DAY_OF_MONTH, date)
                // endDate is assigned before the checks; eDate, the value sent, only once the date
                // is shown, and a cleared field clears it.
                activity.endDate = parent.cal.time

                val simple = SimpleDateFormat(activity.apiFormat)
                val result = simple.format(activity.endDate)

                // Checks run in order: a missing start date first, then ordering against the start
                // date, then the check against currentDatee.
                if (activity.startDate == null) {
                    Toast.makeText(
                        activity,
                        "Please select The Start Date First",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (isDateBefore(activity.startDate, activity.endDate)) {
                    Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
                    activity.findViewById<EditText>(R.id.et_end_date).setText("")
                    activity.eDate = null
                } else {
                    // A date that fails against currentDatee clears the field, the same way a
                    // failed start-date ordering does.
                    if (isDateAfter(activity.currentDatee, activity.endDate)) {
                        Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG)
                            .show()
                        activity.findViewById<EditText>(R.id.et_end_date).setText("")
                        activity.eDate = null
                    } else {
                        // The field shows "MMM yyyy" in Locale.US, e.g. "Mar 2021". eDate keeps
                        // the apiFormat string that is sent to the server.
                        val sdf = SimpleDateFormat("MMM yyyy", Locale.US)
                        val strDate = sdf.format(activity.endDate)

                        activity.findViewById<EditText>(R.id.et_end_date).setText(strDate)
                        activity.eDate = result
                    }
                }
            }
        }, parent.year, parent.mnth, parent.day)

        val datePicker = dialog.datePicker

        // Hide the day spinner so only month and year can be picked
        val daySpinner: View = datePicker.findViewById(
            Resources.getSystem().getIdentifier(
                "android:id/day",
                null,
                null
            )
        )
        daySpinner.visibility = View.GONE
        dialog.show()
    }
}
