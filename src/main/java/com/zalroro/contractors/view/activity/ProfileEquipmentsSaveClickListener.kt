/*
 * Validates and saves the equipment selection. It stops with a snackbar if nothing is checked, or
 * if the "other" field is visible but blank. Otherwise it builds an equipmentsView array from the
 * checked items and sends it through the profile view model. Each entry carries the equipment key
 * and notes, which stay empty except for the EOTH item.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class ProfileEquipmentsSaveClickListener(
    private val activity: ProfileEquipmentsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Counts checked items in equipmentsTypeList, and a count of zero stops the save.
        if (activity.getSelectedEquipmentsCount(activity.equipmentsTypeList) <= 0)
            activity.view.showSnackbar("Please select atleast  one ladder")
        else {
            // The blank check applies only while the other field is visible, and whitespace-only
            // text counts as blank because it is trimmed first.
            if (activity.findViewById<EditText>(R.id.et_others_equi).visibility == View.VISIBLE
                && TextUtils.isEmpty(
                    activity.findViewById<EditText>(R.id.et_others_equi).text.toString().trim()
                )
            ) {
                activity.view.showSnackbar("Please Enter other Equipment")
            } else {
                activity.dialog.show()
                val equipmentObject = JsonObject()
                val equipmentList = JsonArray()
                // Unchecked items are left out of the request entirely.
                for (equipments in activity.equipmentsTypeList) {
                    if (equipments.isChecked) {
                        val experienceListObject = JsonObject()
                        experienceListObject.addProperty("equipmentTypeID", equipments.key)
                        experienceListObject.addProperty("optionNotes", "")
                        // For EOTH, the field is made visible and its text is sent untrimmed as
                        // optionNotes, so " crane " keeps its spaces.
                        if (equipments.key.equals("EOTH")) {
                            activity.findViewById<EditText>(R.id.et_others_equi).apply {
                                visibility = View.VISIBLE
                                experienceListObject.addProperty("optionNotes", text.toString())
                            }
                        }
                        equipmentList.add(experienceListObject)
                    }
                }
                activity.dialog.show()
                equipmentObject.add("equipmentsView", equipmentList)

                activity.profileViewModel.callEquipmentUpdateApi(equipmentObject)
            }
        }
    }
}
