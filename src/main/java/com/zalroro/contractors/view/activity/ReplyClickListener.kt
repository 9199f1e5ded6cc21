/*
 * Checks the reply box and, when it has text, converts its styled content to HTML. It attaches the
 * parent message id and sends the result through the message view model while the progress dialog
 * shows.
 */
package com.zalroro.contractors.view.activity

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class ReplyClickListener(private val activity: InboxViewDetailActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Only a truly empty box is rejected; text made only of spaces passes this check and is
        // sent.
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_reply).text.toString())) {
            showSnackbar(activity.view, "Message Can't be empty")
        } else {
            val data = JsonObject()
            // From API 24, consecutive lines are wrapped together in paragraph elements; before
            // that, only the single-argument conversion exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // An EditText's text is an Editable, which is a Spanned, so the cast holds.
                data.addProperty(
                    "body",
                    Html.toHtml(
                        activity.findViewById<EditText>(R.id.et_reply).text as Spanned,
                        Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
                    )
                )
            } else {
                data.addProperty(
                    "body",
                    Html.toHtml(activity.findViewById<EditText>(R.id.et_reply).text as Spanned)
                )
            }
            // parentID ties the reply to the message currently being viewed.
            data.addProperty("parentID", activity.messageId)
            activity.dialog.show()
            activity.messageViewModel.callReplyEmailMessageApi(data)
        }
    }
}
