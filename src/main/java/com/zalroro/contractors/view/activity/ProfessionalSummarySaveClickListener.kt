/*
 * On tap, reads and trims the summary text and pairs it with the profile title cached in
 * Singleton. It then shows the dialog and posts both through the profile view model, whose save
 * and error observers close the dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.Singleton

class ProfessionalSummarySaveClickListener(
    private val activity: ProfessionalSummaryActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val jsonObject = JsonObject()
        val description: String = activity.findViewById<EditText>(R.id.et_summary).text.toString()
        jsonObject.addProperty("profileDescription", description.trim())
        // The title is not edited on this screen and is resent unchanged from the cached profile.
        jsonObject.addProperty("profileTitle", Singleton.getInstance().profileResponse.profileTitle)
        activity.dialog.show()

        activity.profileViewModel.callProfileSummaryPostApi(jsonObject)
    }
}
