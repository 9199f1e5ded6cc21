/*
 * Shows each observed error in a snackbar and dismisses the progress dialog; a null message
 * throws.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showSnackbar

class ErrorMessageObserver(private val activity: LadderWorkPrefrenceActivity) : Observer<String> {
    override fun onChanged(it: String?) {
        activity.apply {
            showSnackbar(view, it!!)
            dialog.dismiss()
        }
    }

}
