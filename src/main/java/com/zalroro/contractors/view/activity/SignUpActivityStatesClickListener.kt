/*
 * Any tap on the attached view opens the activity's state picker through showStatesDialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class SignUpActivityStatesClickListener(
    private val signUpActivity: SignUpActivity
): View.OnClickListener {
    override fun onClick(view: View) {
        signUpActivity.showStatesDialog()
    }

}
