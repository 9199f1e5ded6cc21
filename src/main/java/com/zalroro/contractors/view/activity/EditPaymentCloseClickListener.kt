/*
 * Click listener that finishes the payment and tax edit activity.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class EditPaymentCloseClickListener (private val activity: EditPaymentTaxActivity): View.OnClickListener{

    override fun onClick(v: View?) {
        activity.finish()
    }
}
