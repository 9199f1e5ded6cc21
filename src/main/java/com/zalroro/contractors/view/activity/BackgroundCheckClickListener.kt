/*
 * On click, closes the soft keyboard and then runs the activity's background check, in that order.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class BackgroundCheckClickListener(private val activity: NpnBackgroundCheckActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.closeKeyBoard()
        activity.backgroundCheck()
    }
}
