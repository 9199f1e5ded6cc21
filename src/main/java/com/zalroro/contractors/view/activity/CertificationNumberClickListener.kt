/*
 * Makes the certification-number field show its text cursor again on click. StartDateClickListener
 * hides that cursor when it opens the date picker.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R

class CertificationNumberClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<EditText>(R.id.et_certification_number).isCursorVisible = true
    }
}
