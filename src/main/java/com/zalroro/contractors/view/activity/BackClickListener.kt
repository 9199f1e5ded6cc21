/*
 * Sends a tap on the back control to the activity's onBackPressed, so it acts like the system back
 * key.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class BackClickListener(
    private val signUpActivity: SignUpActivity
): View.OnClickListener {

    override fun onClick(view: View) {
        signUpActivity.onBackPressed()
    }

}
