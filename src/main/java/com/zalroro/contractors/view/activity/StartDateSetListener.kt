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
import kotlin.jvm.internal.Ref

class StartDateSetListener(private val activity: CertificationsActivity, private val cal: Ref.ObjectRef<Calendar>) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, i: Int, i1: Int, i2: Int) {
        cal.element.set(Calendar.YEAR, i)
        cal.element.set(Calendar.MONTH, i1)
        cal.element.set(Calendar.DAY_OF_MONTH, i2)

        // startDate and sDate are stored before the check below, so a rejected date still stays in
        // them.
        activity.startDate = cal.element.time

        val startDatadd = SimpleDateFormat(activity.apiFormat)
        val startDat = startDatadd.format(activity.startDate)
        activity.sDate = startDat

        Log.d("startDatadd", activity.sDate)

        // When currentDate.isDateAfter(startDate) holds, the field is cleared and the expiry field
        // is left as it was.
        if (activity.currentDate!!.isDateAfter(activity.startDate)) {
            Toast.makeText(activity, "Invalid date", Toast.LENGTH_LONG).show()
            activity.findViewById<EditText>(R.id.et_start_date).setText("")
        } else {
            val sdf1 = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            activity.findViewById<EditText>(R.id.et_start_date).setText(sdf1.format(cal.element.time))
            // The expiry field is enabled only on this accepted path.
            activity.findViewById<EditText>(R.id.et_expiry_date).isEnabled = true
        }
    }
}
