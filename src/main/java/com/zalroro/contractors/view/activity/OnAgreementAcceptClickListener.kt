/*
 * Click handler that picks one of two alert messages, depending on whether the verification
 * activity reports the agreement as accepted.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class OnAgreementAcceptClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.isAgreementAccept) {
            activity.showAlertDialog("Congratulations! your information is verified successfully")
        } else {
            activity.showAlertDialog("To initiate this verification please enter the required details")
        }
    }
}
