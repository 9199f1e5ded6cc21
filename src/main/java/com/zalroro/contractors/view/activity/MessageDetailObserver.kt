/*
 * Stores a loaded message thread on the detail activity, shows the first entry's subject as the
 * heading and rebuilds the adapter.
 */
package com.zalroro.contractors.view.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.message.GetDetailEmailMessage

class MessageDetailObserver(private val activity: InboxViewDetailActivity) :
    Observer<ArrayList<GetDetailEmailMessage>> {
    override fun onChanged(data: ArrayList<GetDetailEmailMessage>?) {
        activity.dialog.dismiss()
        activity.messageDetailListData = data!!
        // Index 0 is read unconditionally, so an empty list throws here, after the dialog has
        // already been dismissed.
        activity.findViewById<TextView>(R.id.tv_subject).text =
            activity.messageDetailListData[0].subject
        activity.setAdapter()
    }
}
