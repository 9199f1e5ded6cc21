/*
 * Copies a fetched GetPaymentDetail into PaymentTaxActivity's fields and then calls setData to
 * refresh the screen. For a new user it first shows the add-info layout and the main layout, hides
 * the payment and tax sections, and dismisses the dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.model.payment.GetPaymentDetail

internal class PaymentDetailObserver(private val activity: PaymentTaxActivity) :
    Observer<GetPaymentDetail> {
    override fun onChanged(it: GetPaymentDetail) {
        // A null isNewUser, isUSCitizen or isUSResident throws NullPointerException, so the
        // observer stops before setData runs.
        if (it.isNewUser == null) {
            throw NullPointerException()
        } else if (it.isNewUser!!) {
            activity.findViewById<RelativeLayout>(R.id.rl_add_tax_payment_info).visibility =
                View.VISIBLE
            activity.findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.rl_tax).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.main_layout_payment_tax).visibility =
                View.VISIBLE
            activity.dialog.dismiss()
        }
        // Fields are stored before setData so that setData, and later the edit click listener,
        // read the new values.
        activity.paymentDetailResponse = it
        activity.accountNumber = it.accountNumber
        activity.routingNumber = it.routingNumber
        activity.accountTypeId = it.accountTypeID
        if (it.isUSCitizen == null) {
            throw NullPointerException()
        } else {
            activity.isUSCitizen = it.isUSCitizen!!
        }
        if (it.isUSResident == null) {
            throw NullPointerException()
        } else {
            activity.isUSResident = it.isUSResident!!
        }
        activity.legalName = it.legalName
        activity.einNumber = it.ein
        activity.ssnNumber = it.ssn
        activity.serviceTypeID = it.serviceTypeID

        activity.setData()
    }
}
