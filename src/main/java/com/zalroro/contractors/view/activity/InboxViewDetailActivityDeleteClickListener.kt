/*
 * Shows the progress dialog and asks the message view model to delete the message whose id the
 * detail activity holds.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class InboxViewDetailActivityDeleteClickListener(private val activity: InboxViewDetailActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.dialog.show()
        activity.messageViewModel.callDeleteEmailMessage(activity.messageId)
    }
}
