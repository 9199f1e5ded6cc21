/*
 * Back-button handler that sets the summary screen's result to RESULT_CANCELED before running the
 * normal back behaviour, so the caller receives a cancelled result.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.view.View

class ProfessionalSummaryBackClickListener(private val activity: ProfessionalSummaryActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.onBackPressed()
    }
}
