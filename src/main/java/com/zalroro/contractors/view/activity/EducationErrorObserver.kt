/*
 * Shows the observed error string as a snackbar and dismisses the dialog that was shown while
 * saving.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showSnackbar

internal class EducationErrorObserver(private val activity: EducationActivity) : Observer<String> {
    override fun onChanged(s: String) {
        activity.view!!.showSnackbar(s)
        activity.dialog.dismiss()
    }
}
