/*
 * Handles the close button by setting a cancelled result for the caller and then running the
 * activity's normal back navigation.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.view.View

class UpdateProfileTitleCloseClickListener(
    private val activity: UpdateProfileTitle
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.onBackPressed()
    }

}
