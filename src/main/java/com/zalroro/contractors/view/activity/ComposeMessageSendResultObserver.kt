/*
 * Handles a send result by dismissing the progress dialog, showing a success snackbar and setting
 * RESULT_OK, then posting a back press two seconds later; the response value is never inspected.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class ComposeMessageSendResultObserver (val activity: ComposeMessageActivity): Observer<UpdateDataResponse> {

    override fun onChanged(updateDataResponse: UpdateDataResponse?) {
        activity.progressdialog!!.dismiss()
        showSnackbar(activity.view, "Sent Successfully ")
        activity.setResult(Activity.RESULT_OK)
        Handler().postDelayed(ComposeMessageBackPressRunnable(this), 2000)



    }
}
