/*
 * Forwards a click to the activity's setChildranCertificateview and adds no behavior of its own.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ChildCertificateClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.setChildranCertificateview()
    }
}
