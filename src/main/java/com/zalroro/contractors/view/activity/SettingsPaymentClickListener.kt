/*
 * Opens PaymentTaxActivity from SettingsActivity on a click, whichever view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class SettingsPaymentClickListener(val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, PaymentTaxActivity::class.java)
        activity.startActivity(intent)
    }
}
