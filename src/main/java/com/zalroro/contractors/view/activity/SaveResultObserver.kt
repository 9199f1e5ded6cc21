/*
 * Reacts to a save response without reading its contents. It picks a snackbar message from the
 * activity's isDelete and isUpdate flags, clears the flag it used, dismisses activity.dialog, sets
 * RESULT_OK, and finishes the activity two seconds later through SaveResultFinisher.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class SaveResultObserver(val activity: CertificationsActivity) : Observer<UpdateDataResponse> {
    override fun onChanged(response: UpdateDataResponse) {
        // isDelete takes precedence over isUpdate. With neither flag set, the message is the
        // "added" one.
        if (activity.isDelete) {
            activity.view!!.showSnackbar("Certification Deleted Successfully")
            activity.isDelete = false
        } else if (activity.isUpdate) {
            activity.view!!.showSnackbar("Certification updated successfully")
            activity.isUpdate = false
        } else {
            activity.view!!.showSnackbar("Certifications added successfully")
        }
        activity.dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
        val handler = Handler(Looper.getMainLooper())
        // The 2000 ms delay keeps the snackbar on screen before finish runs on the main looper.
        handler.postDelayed(SaveResultFinisher(this), 2000)
    }
}
