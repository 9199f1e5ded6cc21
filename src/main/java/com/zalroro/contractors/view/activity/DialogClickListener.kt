/*
 * Forwards a click to the activity's showdialog and does nothing else.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class DialogClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showdialog()
    }
}
