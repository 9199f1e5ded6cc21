/*
 * Reacts to the employee yes/no radio group on the professional information screen. Choosing yes
 * reveals the SSN field, its show/hide button, its label and its info icon, sets the activity's
 * employee flag to true and enables the field. Choosing no sets the flag to false and keeps the
 * field enabled.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zalroro.contractors.R

class CrawfordEmployeeCheckListener(private val activity: ProfessionalInformationActivity2) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rd_btn_crawford_emp_yes -> {
                val radioButton =
                    activity.findViewById<View>(R.id.rd_btn_crawford_emp_yes) as RadioButton
                // Views and flags change only when the button with the reported id is actually
                // checked.
                if (radioButton.isChecked) {
                    activity.findViewById<View>(R.id.et_ssn_number).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.show_security_btn_prelim).visibility =
                        View.VISIBLE
                    activity.findViewById<View>(R.id.tv_ssn_lable).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.iv_ssn_info).visibility = View.VISIBLE
                    activity.isCrawfordEmployee = true
                    activity.findViewById<View>(R.id.et_ssn_number).isEnabled = true
                }
            }
            R.id.rd_btn_crawford_emp_no -> {
                val radioButton =
                    activity.findViewById<View>(R.id.rd_btn_crawford_emp_no) as RadioButton
                if (radioButton.isChecked) {
                    // The SSN views are not hidden here, so if yes was picked earlier they stay
                    // visible after switching to no; only the flag changes.
                    activity.isCrawfordEmployee = false
                    activity.findViewById<View>(R.id.et_ssn_number).isEnabled = true
                }
            }
        }
    }

}
