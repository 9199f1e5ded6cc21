/*
 * Applies a fetched notification list to the base activity: on a non-error response it replaces
 * the stored list, updates the unread count and badge, and refreshes the list screen when it is
 * showing.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.notification.GetNotificationResponse
import com.zalroro.contractors.model.notification.NotificationResult
import com.zalroro.contractors.utils.Singleton

internal class BaseNotificationObserver(
    private val activity: BaseActivity
) : Observer<GetNotificationResponse> {
    override fun onChanged(response: GetNotificationResponse) {
        activity.dialog.dismiss()
        if (!response.isError) {
            activity.list.clear()
            // The count stays -1 when the list is empty, because only the first entry carries the
            // unread total.
            activity.count = -1
            activity.list = response.result as ArrayList<NotificationResult>

            if (activity.list.isNotEmpty()) {
                activity.count = activity.list[0].unReadCount
                Singleton.instance.notificationCounter = activity.count
                activity.updateBadgeCounter()
            }

            if (activity is NotificationListActivity) {
                activity.updateView(activity.list)
            }
        }
    }

}
