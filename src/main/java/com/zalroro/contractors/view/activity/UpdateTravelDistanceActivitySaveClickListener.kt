/*
 * Builds and sends the travel distance update when save is pressed. It reads the distance,
 * relocation flag and selected state id that the seek, radio and state-list handlers keep on the
 * activity. It stops with a prompt when relocation is chosen but the state field is empty.
 * Otherwise it shows the progress dialog and calls the view model, and the update and error
 * observers handle the reply.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class UpdateTravelDistanceActivitySaveClickListener(
    private val activity: UpdateTravelDistanceActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.isWillingRelocate) {
            val et_relocate_state = activity.findViewById<EditText>(R.id.et_relocate_state)
            if (TextUtils.isEmpty(et_relocate_state.text.toString())) {
                if (!activity.isWillingRelocate) {
                    showSnackbar(activity.view, activity.getString(R.string.please_select_state))

                    return
                }

            }
        }
        // A state is required when the user is willing to relocate
        if (activity.isWillingRelocate) {
            val et_relocate_state = activity.findViewById<EditText>(R.id.et_relocate_state)
            if (TextUtils.isEmpty(et_relocate_state.text.toString())) {
                showSnackbar(activity.view, activity.getString(R.string.please_select_state))

                return
            }
        }
        val jsonObject = JsonObject()
        // This is the value the seek listener last computed.
        jsonObject.addProperty("travelDistance", activity.travelDistance)
        jsonObject.addProperty("isWillingRelocate", activity.isWillingRelocate)
        // The id comes from selectedStateId, not from the field's text. When the user is not
        // relocating, an empty string is sent instead.
        if (activity.isWillingRelocate) {
            jsonObject.addProperty("relocateState", activity.selectedStateId)
        } else
            jsonObject.addProperty("relocateState", "")
        activity.dialog.show()

        activity.profileViewModel.callProfileUpdateTravelDistanceApi(jsonObject)

    }

}
