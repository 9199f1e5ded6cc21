/*
 * Dismisses the dialog and sets RESULT_OK for every response. Only when isError is false does it
 * show the success message and post the finish runnable 2000 ms later; otherwise the screen stays
 * open with no message from here.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileSoftwareKnowledgeActivityUpdateObserver(internal val activity: ProfileSoftwareKnowledgeActivity) : Observer<UpdateDataResponse> {
    override fun onChanged(response: UpdateDataResponse?) {
        activity.dialog.dismiss()
        // The result is set before isError is checked, so it is RESULT_OK even for an error
        // response.
        activity.setResult(Activity.RESULT_OK)
        if(!response!!.isError){
            showSnackbar(activity.view,"Updated Successfully")
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(ProfileSoftwareKnowledgeActivityFinishRunnable(this), 2000)
        }


    }

}
