package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The month-and-year dates of the education and employment forms' edit mode. */
internal object HistoryDates {

    /** [date] in [format], or null when it is empty or not one. */
    fun parse(date: String, format: String): Date? = try { SimpleDateFormat(format).parse(date) } catch (e: ParseException) { null }

    /** A month-and-year picker on [cal]'s date, like those of the add mode. */
    fun monthPicker(activity: Activity, listener: DatePickerDialog.OnDateSetListener, cal: Calendar) {
        val picker = DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, listener,
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        picker.datePicker.findViewById<View>(Resources.getSystem().getIdentifier("android:id/day", null, null))?.visibility = View.GONE
        picker.show()
    }
}
