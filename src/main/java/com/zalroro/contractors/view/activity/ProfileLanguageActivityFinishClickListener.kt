/*
 * Closes the language screen when clicked, without setting a result here.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class ProfileLanguageActivityFinishClickListener(private val activity: ProfileLanguageActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.finish()
    }
}
