/*
 * Does not read the response, so any emitted value counts as success. It dismisses the dialog,
 * shows a fixed success message and sets RESULT_OK. It then posts a finish runnable on the main
 * looper 2000 ms later so the message shows before the screen closes.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileLossTypeExpertiseActivityUpdateObserver(internal val activity: ProfileLossTypeExpertiseActivity) : Observer<UpdateDataResponse>{
    override fun onChanged(response: UpdateDataResponse?) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, "Updated Successfully")
        activity.setResult(Activity.RESULT_OK)
        val handler = Handler(Looper.getMainLooper())
        // The observer passes itself, and the runnable reaches the activity through its internal
        // activity property.
        handler.postDelayed(ProfileLossTypeExpertiseActivityFinishRunnable(this), 2000)
    }

}
