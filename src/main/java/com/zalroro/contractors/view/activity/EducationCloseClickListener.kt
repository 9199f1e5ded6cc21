/*
 * Closes the education screen by finishing its activity on any click.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class EducationCloseClickListener(private val activity: EducationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
