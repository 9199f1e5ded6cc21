/*
 * Click listener that closes the compose screen by finishing its activity without sending.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ComposeMessageCloseClickListener(private val activity: ComposeMessageActivity) : View.OnClickListener{

    override fun onClick(v: View?) {
        activity.finish()
    }

}
