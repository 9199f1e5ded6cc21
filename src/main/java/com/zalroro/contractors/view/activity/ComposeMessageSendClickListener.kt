/*
 * Checks the compose form in order (category, visible sub-category, subject, message), stopping
 * with a snackbar at the first empty field. A complete form becomes a JSON request with the
 * selected ids, subject, HTML body, parent id 0 and the add-client flag, sent through the message
 * view model.
 */
package com.zalroro.contractors.view.activity

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class ComposeMessageSendClickListener(private val activity: ComposeMessageActivity) : View.OnClickListener{

    override fun onClick(v: View?) {
        val etCategory: EditText = activity.findViewById(R.id.et_category)
        if (TextUtils.isEmpty(etCategory.text.toString())) {
            showSnackbar(activity.view, "Please Select Category Type")
            return
        }
        // The sub-category is required only while its field is visible, so a hidden sub-category
        // field passes the check.
        if (activity.findViewById<EditText>(R.id.et_sub_category).visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_sub_category).text.toString())) {
                showSnackbar(activity.view, "Please Select Sub Category Type")
                return
            }
        }
        val etSubject = activity.findViewById<EditText>(R.id.et_subject)
        if (TextUtils.isEmpty(etSubject.text.toString())) {
            showSnackbar(activity.view, "Please Enter Subject")
            return
        }
        val etMessage: EditText = activity.findViewById(R.id.et_reply_compose_mail)
        if (TextUtils.isEmpty(etMessage.text.toString())) {
            showSnackbar(activity.view, "Please Enter Message")
            return
        }
        val jsonObject = JsonObject()
        // Both ids come from the selections the activity stored, not from the text of the category
        // fields.
        jsonObject.addProperty("contactCategoryID", activity.categoryTypeId)
        jsonObject.addProperty("refID", activity.subCategoryTypeId)
        jsonObject.addProperty("subject", activity.findViewById<EditText>(R.id.et_subject).text.toString())
        // The message's styled text is converted to HTML, using the overload that takes a flag
        // from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) jsonObject.addProperty("body", Html.toHtml(activity.findViewById<EditText>(R.id.et_reply_compose_mail).text, Html.FROM_HTML_MODE_LEGACY))
        else jsonObject.addProperty("body", Html.toHtml(activity.findViewById<EditText>(R.id.et_reply_compose_mail).text))
        jsonObject.addProperty("parentID", 0)
        jsonObject.addProperty("isAddClient", activity.isAddClient)

        // The dialog is shown before the call so that the result or error observer can dismiss it.
        activity.progressdialog!!.show()

        activity.messageViewModel!!.callComposeEmailMessageApi(jsonObject)

    }

}
