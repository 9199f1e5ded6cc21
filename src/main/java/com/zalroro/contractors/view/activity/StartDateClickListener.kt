package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R
import java.util.Calendar
import kotlin.jvm.internal.Ref

class StartDateClickListener(
    private val activity: CertificationsActivity,
    private val startDateSetListener: DatePickerDialog.OnDateSetListener,
    private val cal: Ref.ObjectRef<Calendar>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Hides the certification number cursor; CertificationNumberClickListener shows it again.
        activity.findViewById<EditText>(R.id.et_certification_number).isCursorVisible = false
        // Opens on the date cal.element holds; Calendar.MONTH is zero-based, as DatePickerDialog
        // expects.
        val expireyDialog = DatePickerDialog(
            activity,
            startDateSetListener,
            cal.element.get(Calendar.YEAR),
            cal.element.get(Calendar.MONTH),
            cal.element.get(Calendar.DAY_OF_MONTH)
        )
        expireyDialog.show()
    }
}
