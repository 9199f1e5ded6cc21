/*
 * Closes the activity's dialog on every emitted string, null included, ignoring its value.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

internal class DialogDismissObserver(val activity: ProfileActivity) : Observer<String> {
    override fun onChanged(list : String?) {
        activity.dialog.dismiss()
    }
}
