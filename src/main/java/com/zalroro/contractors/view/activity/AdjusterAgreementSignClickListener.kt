/*
 * Forwards a click on the attached view to the activity's method that sends the agreement
 * acceptance.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class AdjusterAgreementSignClickListener(
    private val activity: AdjusterAgreementActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.sendAdjusterAcceptAgreementSign()
    }
}
