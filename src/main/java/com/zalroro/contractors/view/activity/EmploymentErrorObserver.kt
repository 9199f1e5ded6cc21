/*
 * Shows each observed error message in a snackbar on the activity's view, then dismisses the
 * activity's dialog.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showSnackbar

class EmploymentErrorObserver (val activity: EmploymentActivity) : Observer<String> {
    override fun onChanged(errorMsg: String) {
        showSnackbar(activity.view, errorMsg)
        activity.dialog.dismiss()
    }
}
