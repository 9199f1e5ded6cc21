/*
 * Click handler that finishes the given EmploymentActivity, closing its screen.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class CloseClickListener(private val activity: EmploymentActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.finish()
    }

}
