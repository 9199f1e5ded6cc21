/*
 * On the answer to the equipment-data update, closes the progress dialog; on success it shows the
 * server's message and, 2000 ms later, runs BackPressRunnable with this observer through a Handler
 * on the current thread's looper. An error response only closes the dialog.
 */
package com.zalroro.contractors.view.activity

import android.os.Handler
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.utils.showSnackbar

class UploadImageActivityUpdateDataResponseObserver(val activity: UploadImageActivity) :
    Observer<UpdateDataResponse> {
    override fun onChanged(updateDataResponse: UpdateDataResponse) {
        activity.dialog.dismiss()
        if (!updateDataResponse.isError) {
            showSnackbar(activity.findViewById(android.R.id.content), updateDataResponse.message)
            Handler().postDelayed(BackPressRunnable(this), 2000)
        }
    }
}
