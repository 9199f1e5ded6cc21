/*
 * Runs a message search when clicked. With non-empty search text it shows the progress dialog and
 * requests page 1, size 20, of the INBOX or SENT folder, filtered by that text.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R

class SearchClickListener(private val activity: InboxActivity) : View.OnClickListener {
    override fun onClick(view: View?) {

        // Empty search text does nothing here; SearchTextWatcher reloads the unfiltered list once
        // the field is cleared.
        if (!TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_search).text.toString())) {
            activity.dialog.show()
            // Any emailType other than exactly inbox searches the SENT folder.
            if (activity.emailType.equals("inbox")) {
                activity.messageViewModel.callGetMessageListApi(
                    "INBOX",
                    1,
                    20,
                    activity.findViewById<EditText>(R.id.et_search).text.toString()
                )
            } else {
                activity.messageViewModel.callGetMessageListApi(
                    "SENT",
                    1,
                    20,
                    activity.findViewById<EditText>(R.id.et_search).text.toString()
                )
            }
        }
    }
}
