/*
 * Checks the entered profile title and sends it, with the cached profile description, to the
 * profile summary update through the view model.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.showSnackbar

class UpdateProfileTitleSaveClickListener(
    private val activity: UpdateProfileTitle
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val et_title = activity.findViewById<EditText>(R.id.et_title)
        // The text is trimmed first, so a title of only spaces is treated as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(et_title.text.toString().trim())) {
            showSnackbar(activity.view, "Please enter Title")

        } else {
            val jsonObject = JsonObject()
            // The description comes from the cached profile response, so the request carries the
            // current description beside the new title.
            jsonObject.addProperty(
                "profileDescription",
                Singleton.instance.profileResponse.profileDescription
            )
            val et_title = activity.findViewById<EditText>(R.id.et_title)
            jsonObject.addProperty("profileTitle", et_title.text.toString().trim())
            // Either the save observer or the error observer dismisses this dialog when the reply
            // arrives.
            activity.dialog.show()
            activity.profileViewModel.callProfileSummaryPostApi(jsonObject)

        }
    }
}
