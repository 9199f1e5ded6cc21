/*
 * Shows a compose-flow error as a snackbar, then dismisses the activity's progress dialog.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showSnackbar

class ComposeMessageErrorObserver (private val activity: ComposeMessageActivity) : Observer<String>{

    override fun onChanged(error: String?) {
        showSnackbar(activity.view,error!!)
        activity.progressdialog!!.dismiss()
    }
}
