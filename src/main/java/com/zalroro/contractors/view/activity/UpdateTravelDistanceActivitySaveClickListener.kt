package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class UpdateTravelDistanceActivityOnCreate7(
    private val to: UpdateTravelDistanceActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (to.isWillingRelocate) {
            val et_relocate_state = to.findViewById<EditText>(R.id.et_relocate_state)
            if (TextUtils.isEmpty(et_relocate_state.text.toString())) {
                if (!to.isWillingRelocate) {
                    showSnackbar(to.view, to.getString(R.string.please_select_state))

                    return
                }

            }
        }
        // A state is required when the user is willing to relocate
        if (to.isWillingRelocate) {
            val et_relocate_state = to.findViewById<EditText>(R.id.et_relocate_state)
            if (TextUtils.isEmpty(et_relocate_state.text.toString())) {
                showSnackbar(to.view, to.getString(R.string.please_select_state))

                return
            }
        }
        val jsonObject = JsonObject()
        // travelDistance holds the miles value last shown on the seekbar label.
        jsonObject.addProperty("travelDistance", to.travelDistance)
        jsonObject.addProperty("isWillingRelocate", to.isWillingRelocate)
        // When not relocating, relocateState is sent as an empty string rather than omitted, so
        // the field is always present.
        if (to.isWillingRelocate) {
            // selectedStateId is sent, not the field text; the text only gates the required-state
            // check.
            jsonObject.addProperty("relocateState", to.selectedStateId)
        } else
            jsonObject.addProperty("relocateState", "")
        to.dialog.show()

        to.profileViewModel.callProfileUpdateTravelDistanceApi(jsonObject)

    }

}
