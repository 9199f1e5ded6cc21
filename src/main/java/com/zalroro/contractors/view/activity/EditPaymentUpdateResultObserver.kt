/*
 * Handles a save result: dismisses the dialog, shows a snackbar, sets RESULT_OK and finishes the
 * activity two seconds later on the main looper.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class EditPaymentUpdateResultObserver(val activity: EditPaymentTaxActivity) : Observer<UpdateDataResponse>{

    override fun onChanged(updateDataResponse: UpdateDataResponse?) {
        activity.dialog!!.dismiss()
        // isUpdate picks the message and is then reset, so a later save reports Added unless the
        // flag is set again.
        if (activity.isUpdate) {
            showSnackbar(activity.view, "Updated Successfully")
            activity.isUpdate = false
        } else
            showSnackbar(activity.view, "Added Successfully")
        activity.setResult(Activity.RESULT_OK)
        Handler(Looper.getMainLooper()).postDelayed(EditPaymentFinishRunnable(this), 2000)
    }
}
