/*
 * Opens ProfileLanguageActivity for a result when the bound view is clicked, sending no extras.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityLanguageClickListener(private val activity: ProfileActivity) : View.OnClickListener {
    /**
     * The clicked view is ignored, so one listener can serve any view.
     */
    override fun onClick(v: View?) {
        val intent = Intent(activity, ProfileLanguageActivity::class.java)
        // The result returns to the activity under LANGUAGE_UPDATE_REQUEST_CODE.
        activity.startActivityForResult(
            intent,
            activity.LANGUAGE_UPDATE_REQUEST_CODE
        )

    }
}
