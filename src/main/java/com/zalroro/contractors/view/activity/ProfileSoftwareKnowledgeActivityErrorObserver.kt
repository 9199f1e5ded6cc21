/*
 * Dismisses the dialog first. It then sends the exact message "No Internet Connection" to the
 * no-internet dialog, and any other message to a snackbar.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileSoftwareKnowledgeActivityErrorObserver(private val activity: ProfileSoftwareKnowledgeActivity): Observer<String> {
    override fun onChanged(t: String?) {
        activity.dialog.dismiss()
        if (t == "No Internet Connection") {
            showNoInternetDialog(activity)
        } else {
            showSnackbar(activity.view, t!!)
        }
    }

}
