/*
 * Closes the activity on click and sets no result here.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class FinishClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
