/*
 * Closes NpnBackgroundCheckActivity on click without setting a result, unlike the success path,
 * which sets RESULT_OK.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class CloseButtonClickListener(private val activity: NpnBackgroundCheckActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
