/*
 * Shared error handler for BaseActivity screens: it closes the progress dialog, then shows a
 * no-internet dialog or puts the message in a snackbar.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class BaseErrorObserver(private val activity: BaseActivity) : Observer<String> {
    override fun onChanged(error: String) {
        activity.dialog.dismiss()

        if (error == "No Internet Connection") {
            activity.showNoInternetDialog()
        } else {
            // The content root serves as the snackbar's anchor view.
            val rootView = activity.findViewById<View>(android.R.id.content)
            rootView.showSnackbar(error)
        }
    }
}
