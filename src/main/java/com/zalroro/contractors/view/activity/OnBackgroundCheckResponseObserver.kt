/*
 * Observer for a background check response that shows the response message in a snackbar only when
 * it is non-null.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.BackgroundCheckResponse
import com.zalroro.contractors.utils.showSnackbar

class OnBackgroundCheckResponseObserver(private val activity: ProfileVerificationCheckActivity) :
    Observer<BackgroundCheckResponse> {

    override fun onChanged(response: BackgroundCheckResponse) {
        response.message?.let {
            activity.view.showSnackbar(it)
        }
        // Runs whether or not a message was present.
        activity.dialog.dismiss()
    }
}
