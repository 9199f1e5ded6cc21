/*
 * Reacts to the result of an education post by picking a snackbar message from the activity's
 * delete and update flags and the response's error flag. It then dismisses the dialog and finishes
 * the activity two seconds later.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.EducationPostResponse
import com.zalroro.contractors.utils.showSnackbar

internal class EducationPostObserver(private val activity: EducationActivity) : Observer<EducationPostResponse> {

    override fun onChanged(educationPostResponse: EducationPostResponse) {
        // The OK result is set before any branch, so the caller receives it even when the response
        // reports an error.
        activity.setResult(Activity.RESULT_OK)
        if (activity.isDelete && !educationPostResponse.isError!!) {
            activity.view!!.showSnackbar(" Education Record Deleted Successfully")
            activity.isDelete = false
        } else if (activity.isUpdate && !educationPostResponse.isError!!) {
            activity.view!!.showSnackbar("Education updated successfully")
        } else if (!educationPostResponse.isError!!) {
            activity.view!!.showSnackbar("Education added successfully")
        } else {
            activity.view!!.showSnackbar(educationPostResponse.message!!)
        }
        activity.dialog.dismiss()
        Handler(Looper.getMainLooper()).postDelayed({ activity.finish() }, 2000)
    }

}
