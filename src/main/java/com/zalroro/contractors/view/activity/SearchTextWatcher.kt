/*
 * Reloads page 1, size 20, of the current folder without a search term whenever the search field
 * becomes empty. Other edits are ignored, since filtering waits for the search button.
 */
package com.zalroro.contractors.view.activity

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val activity: InboxActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This also fires when the field is emptied from code, not only by typing.
        if (s.isEmpty()) {
            activity.dialog.show()
            // As in SearchClickListener, any emailType other than exactly inbox loads SENT.
            if (activity.emailType.equals("inbox")) {
                activity.messageViewModel.callGetMessageListApi(
                    "INBOX",
                    1,
                    20
                )
            } else {
                activity.messageViewModel.callGetMessageListApi("SENT", 1, 20)
            }
        }
    }
}
