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
        val dialog= DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, StartDatePickedListener(this), year, mnth, day)
        val datePicker=dialog.datePicker

        // Hide the day spinner so only month and year can be picked
        val daySpinner: View = datePicker.findViewById(
            Resources.getSystem().getIdentifier(
                "android:id/day",
                null,
                null
            )
        )
        // Only the day spinner is hidden; the picker still keeps its day within the picked month.
        daySpinner.visibility = View.GONE
        dialog.show()

        // End-date clicks are wired up here, so the end picker shares this listener's cal and
        // starting year, mnth and day.
        val etEndDate = activity.findViewById<EditText>(R.id.et_end_date)
        etEndDate.setOnClickListener(EndDateClickListener(this))
    }
}
