package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R
import java.util.Calendar

/**
 * Opens a month-and-year picker seeded with year, mnth and day. DatePickerDialog expects mnth to
 * be zero-based (0 = January).
 */
class EmploymentActivityStartDateClickListener(val activity: EmploymentActivity, val cal: Calendar, val year: Int, val mnth: Int, val day: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val datePicker= DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, StartDatePickedListener(this), year, mnth, day)
        val datePickerDialog=datePicker.datePicker

        // Hide the day spinner so only month and year can be picked
        val day: View = datePickerDialog.findViewById(
            Resources.getSystem().getIdentifier(
                "android:id/day",
                null,
                null
            )
        )
        // Only the day spinner is hidden; the picker still keeps its day within the picked month.
        day.visibility = View.GONE
        datePicker.show()

        // End-date clicks are wired up here, so the end picker shares this listener's cal and
        // starting year, mnth and day.
        val tv_start_date = activity.findViewById<EditText>(R.id.et_end_date)
        tv_start_date.setOnClickListener(EndDateClickListener(this))
    }
}
