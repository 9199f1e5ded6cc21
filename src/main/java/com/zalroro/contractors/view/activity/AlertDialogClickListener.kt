/*
 * Forwards a click on its view to the activity's showAlertDialog and does nothing else.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class AlertDialogClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showAlertDialog()
    }
}
