/*
 * Click listener that asks the payment edit activity to show its account-type dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class EditPaymentShowAccountTypeClickListener(private val activity: EditPaymentTaxActivity) : View.OnClickListener{

    override fun onClick(v: View?) {
        activity.showAccountTypeDialog()
    }
}
