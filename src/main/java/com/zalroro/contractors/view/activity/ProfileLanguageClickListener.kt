/*
 * On click, opens the profile language screen and expects its result under the profile activity's
 * language update request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileLanguageClickListener(private val activity: LadderProfileActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(activity, ProfileLanguageActivity::class.java)
        activity.startActivityForResult(
            intent,
            activity.LANGUAGE_UPDATE_REQUEST_CODE
        )
    }
}
