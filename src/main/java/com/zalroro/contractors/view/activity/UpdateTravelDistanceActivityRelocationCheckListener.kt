/*
 * Reacts to the relocation yes/no radio buttons by showing or hiding the state field and setting
 * the activity's isWillingRelocate flag. The save listener later reads that flag to decide whether
 * a state is required and sent.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zalroro.contractors.R

class UpdateTravelDistanceActivityRelocationCheckListener(
    private val activity: UpdateTravelDistanceActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(rgroup: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.travel_rd_btn_state_yes -> {
                val rd_btn_state_yes = activity.findViewById<RadioButton>(R.id.travel_rd_btn_state_yes)
                // Acts only when the button is now the selected one.
                if (rd_btn_state_yes.isChecked) {
                    val et_relocate_state = activity.findViewById<EditText>(R.id.et_relocate_state)
                    et_relocate_state.visibility = View.VISIBLE
                    activity.isWillingRelocate = true
                }
            }

            R.id.travel_rd_btn_state_no -> {
                val rd_btn_state_no = activity.findViewById<RadioButton>(R.id.travel_rd_btn_state_no)
                if (rd_btn_state_no.isChecked) {
                    val et_relocate_state = activity.findViewById<EditText>(R.id.et_relocate_state)
                    et_relocate_state.visibility = View.GONE
                    val et_relocate_state1 = activity.findViewById<EditText>(R.id.et_relocate_state)
                    // Clearing the text means that switching back to yes starts with an empty
                    // field, and the save listener refuses it until a state is entered.
                    et_relocate_state1.setText(null)
                    activity.isWillingRelocate = false
                }

            }
        }

    }

}
