/*
 * Receives a loaded message list, hides the progress dialog, stores the list on the inbox activity
 * and rebuilds its adapter from it.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.message.GetEmailMessageList

class EmailListObserver(private val activity: InboxActivity) :
    Observer<ArrayList<GetEmailMessageList>> {
    override fun onChanged(data: ArrayList<GetEmailMessageList>?) {
        activity.dialog.dismiss()
        // A null list throws here, after the dialog has already been dismissed.
        activity.EmailDataList = data!!
        activity.setAdapter()
    }
}
