/*
 * Expands the employment section by setting isSeeMore to true and redrawing. Nothing here sets it
 * back to false.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class SeeMoreClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.isSeeMore = true
        activity.updateEmploymentView(activity.isSeeMore)
    }
}
