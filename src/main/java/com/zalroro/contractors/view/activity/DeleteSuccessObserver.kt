/*
 * Handles a finished delete by marking the result OK, confirming with a snackbar and hiding the
 * progress dialog. It then posts DeleteBackRunnable, so the snackbar stays up for 2000 ms before
 * the screen closes.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity.RESULT_OK
import android.os.Handler
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class DeleteSuccessObserver(val activity: InboxViewDetailActivity) :
    Observer<UpdateDataResponse> {
    override fun onChanged(data: UpdateDataResponse?) {
        // Set before the delayed close so the caller receives RESULT_OK.
        activity.setResult(RESULT_OK)
        showSnackbar(activity.view, "Deleted Successfully")
        activity.dialog.dismiss()
        Handler().postDelayed(DeleteBackRunnable(this), 2000)
    }

}
