/*
 * Click handler that maps the SSN status code to an alert message like the shorter SSN handler,
 * but it also handles AWT.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import com.zalroro.contractors.R

class OnSsnStatusDetailClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // Codes outside VER, REJ, PND and AWT show nothing.
        if (activity.ssnStatus.equals("VER")) {
            activity.showAlertDialog("Congratulations! your information is verified successfully")
        } else if (activity.ssnStatus.equals("REJ")) {
            activity.showAlertDialog("Rejeected")
        } else if (activity.ssnStatus.equals("PND")) {
            activity.showAlertDialog("To initiate this verification please enter the required details")
        } else if (activity.ssnStatus.equals("AWT")) {
            // For AWT the message depends on the employee flag: flagged users get the
            // received-details message, and others get a tooltip string from resources.
            if (activity.isCrawfordEmployee) {
                activity.showAlertDialog("We have received your details, it will take few days to run our verifications")
            } else {
                val string = activity.resources.getString(R.string.tool_tip_no_crawford_employee)
                activity.showAlertDialog(string)
            }
        }
    }
}
