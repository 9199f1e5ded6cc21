/*
 * Handles the Xactware save reply by showing the server message and a success message, dismissing
 * the dialog and setting RESULT_OK. It then finishes the activity through XactwareFinishRunnable.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class XactwareUpdateObserver constructor(val activity: EditXactwareActivity): Observer<UpdateDataResponse> {
    override fun onChanged(response: UpdateDataResponse) {
        showSnackbar(activity.view, response.message)
        activity.dialog.dismiss()
        showSnackbar(activity.view, "Xactware details saved successfully")
        activity.setResult(Activity.RESULT_OK)
        // The 1000 ms delay lets the success snackbar be seen before the activity closes.
        val handler = Handler()
        handler.postDelayed(XactwareFinishRunnable(this), 1000)
    }
}
