/*
 * Closes the progress dialog on each error, then shows the no-internet dialog for exactly that
 * message, or a snackbar with the text otherwise.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class UploadImageActivityErrorMessageObserver(private val activity: UploadImageActivity) : Observer<String?> {
    override fun onChanged(errorMessage: String?) {
        activity.dialog.dismiss()
        if (errorMessage == "No Internet Connection") {
            showNoInternetDialog(activity)
        } else {
            // The !! needs a non-null message here; a null one throws.
            showSnackbar(activity.findViewById(android.R.id.content), errorMessage!!)
        }
    }
}
