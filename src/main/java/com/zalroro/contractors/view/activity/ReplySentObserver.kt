/*
 * Handles a sent reply by hiding the dialog, confirming with a snackbar and marking the result OK.
 * It then posts ReplySentBackRunnable to close the screen after 2000 ms.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity.RESULT_OK
import android.os.Handler
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class ReplySentObserver(val activity: InboxViewDetailActivity) :
    Observer<UpdateDataResponse> {
    override fun onChanged(data: UpdateDataResponse?) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, "Sent Successfully")
        activity.setResult(RESULT_OK)
        Handler().postDelayed(ReplySentBackRunnable(this), 2000)
    }

}
