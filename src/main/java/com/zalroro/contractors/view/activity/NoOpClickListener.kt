package com.zalroro.contractors.view.activity

import android.view.View

// Click handler that does nothing
internal object NoOpClickListener : View.OnClickListener {

    /**
     * This object holds no state, so one shared instance serves every view.
     */
    override fun onClick(view: View?) {

    }

}
