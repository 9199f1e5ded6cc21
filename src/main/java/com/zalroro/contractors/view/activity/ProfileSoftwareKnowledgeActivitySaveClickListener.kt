/*
 * Validates the software knowledge selections and, when the others field is visible, checks that
 * it is filled in. It then builds a "softwareKnowledges" array with one object per entry and sends
 * it through the profile view model. Each object carries the entry key, its experience key and
 * optionNotes. optionNotes is empty except for an SKOT entry whose experience key is not SKEN,
 * which takes the others field's text.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileSoftwareKnowledgeActivitySaveClickListener(private val activity: ProfileSoftwareKnowledgeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.softwareKnowledgeValidation()) {
            // The blank check applies only while the field is visible. A blank value shows an
            // error and returns before the dialog is shown.
            if (activity.findViewById<EditText>(R.id.et_others_software).visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_others_software).text.toString().trim())) {
                    showSnackbar(
                            activity.view,
                            activity.getString(R.string.others_software_error_msg)
                    )
                    return
                }
            }
            activity.dialog.show()
            val prelim = JsonObject()
            val prelimArray = JsonArray()
            // Every entry is sent. A null experience makes Gson write a JSON null for
            // softwareKnowledgeExperienceTypeID.
            activity.softwareKnowledgeList.forEach { knowledge ->
                val prelimObject = JsonObject()
                prelimObject.addProperty(
                        "softwareKnowledgeTypeID",
                        knowledge.key
                )
                prelimObject.addProperty(
                        "softwareKnowledgeExperienceTypeID",
                        knowledge.experience?.key
                )
                // optionNotes defaults to "" and is overwritten only in the SKOT branch below.
                prelimObject.addProperty("optionNotes", "")
                if (knowledge.key.equals("SKOT")) {
                    // For SKOT, the experience key is force-unwrapped. Any key other than SKEN
                    // makes the field visible and sends its untrimmed text, so " abc " is sent as
                    // " abc ".
                    if (knowledge.experience?.key!! != "SKEN") {
                        activity.findViewById<EditText>(R.id.et_others_software).visibility = View.VISIBLE
                        prelimObject.addProperty("optionNotes", activity.findViewById<EditText>(R.id.et_others_software).text.toString())
                    }
                }
                prelimArray.add(prelimObject)
            }
            prelim.add("softwareKnowledges", prelimArray)
            activity.profileViewModel.callUpdateSoftwareKnowledgeApi(prelim)
        }
    }
}
