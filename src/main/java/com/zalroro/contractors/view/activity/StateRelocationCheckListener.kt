/*
 * Follows the relocation yes/no radio group. Yes shows the state selection field and sets
 * isWillingRelocate; no hides the field, clears its text and unsets the flag.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zalroro.contractors.R

class StateRelocationCheckListener(private val activity: ProfessionalInformationActivity2) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rd_btn_state_yes -> {
                val radioButton = activity.findViewById<View>(R.id.rd_btn_state_yes) as RadioButton
                // Changes apply only when the button with the reported id is actually checked.
                if (radioButton.isChecked) {
                    activity.findViewById<View>(R.id.et_select_state).visibility = View.VISIBLE
                    activity.isWillingRelocate = true
                }
            }
            R.id.rd_btn_state_no -> {
                val radioButton = activity.findViewById<View>(R.id.rd_btn_state_no) as RadioButton
                if (radioButton.isChecked) {
                    activity.findViewById<View>(R.id.et_select_state).visibility = View.GONE
                    (activity.findViewById<View>(R.id.et_select_state) as EditText).setText(null)
                    activity.isWillingRelocate = false
                }
            }
        }
    }

}
