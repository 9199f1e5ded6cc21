package com.zalroro.contractors.view.activity

import android.app.Activity
import android.view.View

class UpdateProfileTitleOnCreate4(
    private val to: UpdateProfileTitle
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // RESULT_CANCELED is set before leaving, so the caller sees no change.
        to.setResult(Activity.RESULT_CANCELED)
        to.onBackPressed()
    }

}
