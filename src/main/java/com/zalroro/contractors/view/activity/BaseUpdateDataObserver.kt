/*
 * After any update-data response, asks the base activity to fetch notifications again, ignoring
 * the response's content.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.UpdateDataResponse

internal class BaseUpdateDataObserver(private val activity: BaseActivity) :
    Observer<UpdateDataResponse> {
    override fun onChanged(response: UpdateDataResponse) {
        activity.getNotification()
    }

}
