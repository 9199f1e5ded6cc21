/*
 * Ignores the reply response's content and reloads the detail for the current message id, so the
 * detail observer refreshes the thread.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse

class ReplySentRefreshObserver(private val activity: InboxViewDetailActivity) :
    Observer<UpdateDataResponse> {
    override fun onChanged(data: UpdateDataResponse?) {
        activity.messageViewModel.callGetMessageDetailApi(activity.messageId)
    }

}
