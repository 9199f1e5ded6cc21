/*
 * Click handler that maps the verification activity's insurance status code to an alert message.
 * Codes other than VER, REJ, AWT and PND show nothing.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class OnInsuranceStatusClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // VER and REJ share one message pointing to Settings.
        if (activity.insuranceStatus.equals("VER") || activity.insuranceStatus.equals("REJ")) {
            activity.showAlertDialog("Insurance information can be updated in Settings")
        } else if (activity.insuranceStatus.equals("AWT")) {
            activity.showAlertDialog("We have received your details, it will take few days to run our verifications")
        } else if (activity.insuranceStatus.equals("PND")) {
            activity.showAlertDialog("To initiate this verification please enter the required details")
        }
    }
}
