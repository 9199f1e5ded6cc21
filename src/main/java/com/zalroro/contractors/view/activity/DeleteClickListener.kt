/*
 * Forwards a click to the activity's showDeleteAlertDialog. Any confirmation and deletion happen
 * there.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class DeleteClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showDeleteAlertDialog()
    }
}
