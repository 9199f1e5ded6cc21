/*
 * Reacts to a saved employment response. It picks a snackbar message from the activity's isDelete
 * and isUpdate flags and dismisses the activity's dialog. It then sets RESULT_OK and, two seconds
 * later, finishes the activity through EmploymentFinishRunnable posted on the main looper.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.EmploymentPostResponse
import com.zalroro.contractors.utils.showSnackbar

class EmploymentSavedObserver(val activity: EmploymentActivity) : Observer<EmploymentPostResponse> {
    override fun onChanged(employmentPostResponse: EmploymentPostResponse?) {

        // isDelete takes priority over isUpdate and is cleared here, so the next response uses the
        // add or update message.
        if (activity.isDelete)
        {
            showSnackbar(activity.view," Employment Record Deleted Successfully")
            activity.isDelete=false
        }
        else
        {
            if(activity.isUpdate)
                showSnackbar(activity.view,"Employment History updated successfully")
            else
                showSnackbar(activity.view,"Employment History added successfully")
        }
        activity.dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            EmploymentFinishRunnable(this),
            2000
        )
    }
}
