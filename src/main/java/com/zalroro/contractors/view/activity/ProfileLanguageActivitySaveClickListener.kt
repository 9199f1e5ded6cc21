/*
 * Saves the chosen language. If the value view still reads "Select", it shows an error. Otherwise
 * it builds {"languages":[{"languageTypeID", "isSpeak"}]} and sends it through the profile view
 * model with the progress dialog showing.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileLanguageActivitySaveClickListener(private val activity: ProfileLanguageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = activity.findViewById<TextView>(R.id.tv_language_value).text
        if (text == "Select") {
            showSnackbar(activity.view, "Please Select Language")
        } else {
            activity.dialog.show()
            val language = JsonObject()
            val languageArray = JsonArray()
            val languageObject = JsonObject()
            // Only the first entry of languageTypeList is sent, so the list must be non-empty or
            // this indexing throws.
            languageObject.addProperty(
                    "languageTypeID",
                    activity.languageTypeList[0].key
            )

            // isSpeak is read from the same value view checked above. "Yes" gives true, and any
            // other value that is not "Select" gives false.
            if (activity.findViewById<TextView>(R.id.tv_language_value).text.equals("Yes")) {
                languageObject.addProperty(
                        "isSpeak", true
                )
            } else {
                languageObject.addProperty(
                        "isSpeak", false
                )
            }
            languageArray.add(languageObject)
            language.add("languages", languageArray)
            activity.dialog.show()
            activity.profileViewModel.callLanguageUpdateApi(language)
        }
    }
}
