/*
 * On a successful equipment update, closes the dialog, shows a confirmation and sets RESULT_OK.
 * Two seconds later on the main looper it finishes the activity through
 * ProfileEquipmentsDelayedFinish, so the message stays visible briefly. The response contents are
 * not read.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileEquipmentsUpdateObserver(
    val activity: ProfileEquipmentsActivity
) : Observer<UpdateDataResponse> {

    override fun onChanged(response: UpdateDataResponse?) {
        activity.dialog.dismiss()
        activity.view.showSnackbar("Updated Successfully")
        activity.setResult(Activity.RESULT_OK)
        Handler(Looper.getMainLooper())
            .postDelayed(ProfileEquipmentsDelayedFinish(this), 2000)
    }
}
