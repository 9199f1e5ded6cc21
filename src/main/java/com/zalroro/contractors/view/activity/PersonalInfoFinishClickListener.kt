/*
 * Closes the personal info editing activity when the attached view is clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class PersonalInfoFinishClickListener internal constructor(
        private val activity: EditPersonalInfoAccountSettingActivity)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
