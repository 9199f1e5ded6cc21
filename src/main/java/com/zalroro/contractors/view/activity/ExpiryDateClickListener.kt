/*
 * Opens a date picker for the expiry date, seeded with the year, month and day given at
 * construction rather than with the last pick. ExpiryDateSetListener then writes the chosen date
 * into the shared calendar.
 */
package com.zalroro.contractors.view.activity

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar
import java.util.Date

class ExpiryDateClickListener(
    val activity: CertificationsActivity,
    val calendar: Calendar,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val tomorrow: Date
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = DatePickerDialog(activity, ExpiryDateSetListener(this), year, month, day)
        val datePicker = dialog.datePicker
        // Days before tomorrow cannot be picked.
        datePicker.minDate = tomorrow.time
        dialog.show()
    }
}
