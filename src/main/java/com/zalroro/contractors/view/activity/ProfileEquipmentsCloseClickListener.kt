/*
 * Close-button handler that finishes the equipment screen without setting a result.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ProfileEquipmentsCloseClickListener(
    private val activity: ProfileEquipmentsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
