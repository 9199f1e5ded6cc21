/*
 * Opens the issue-date picker on the date cal holds, reading cal again at each click, and hands
 * the pick to the given listener.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R
import java.util.Calendar

class StartDateClickListener(
    private val activity: CertificationsActivity,
    private val startDateSetListener: DatePickerDialog.OnDateSetListener,
    private val cal: Calendar
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Hides the certification-number cursor. CertificationNumberClickListener shows it again
        // when that field is tapped.
        activity.findViewById<EditText>(R.id.et_certification_number).isCursorVisible = false
        // Opens on the date cal holds; Calendar.MONTH is zero-based, as DatePickerDialog
        // expects.
        val expireyDialog = DatePickerDialog(
            activity,
            startDateSetListener,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )
        expireyDialog.show()
    }
}
