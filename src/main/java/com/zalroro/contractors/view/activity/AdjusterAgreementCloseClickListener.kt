/*
 * Closes the agreement screen by finishing the activity whenever the attached view is clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class AdjusterAgreementCloseClickListener(
    private val activity: AdjusterAgreementActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
