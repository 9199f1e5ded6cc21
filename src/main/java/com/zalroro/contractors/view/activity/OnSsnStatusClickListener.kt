/*
 * Click handler that maps the verification activity's SSN status code to an alert message. Only
 * VER, REJ and PND produce one, so AWT or any other code shows nothing.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class OnSsnStatusClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.ssnStatus.equals("VER")) {
            activity.showAlertDialog("Congratulations! your information is verified successfully")
        } else if (activity.ssnStatus.equals("REJ")) {
            activity.showAlertDialog("Rejeected")
        } else if (activity.ssnStatus.equals("PND")) {
            activity.showAlertDialog("To initiate this verification please enter the required details")
        }
    }
}
