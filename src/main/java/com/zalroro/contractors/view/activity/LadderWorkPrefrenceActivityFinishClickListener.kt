/*
 * Finishes the held LadderWorkPrefrenceActivity on any click of the view it is attached to.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class LadderWorkPrefrenceActivityFinishClickListener(val activity: LadderWorkPrefrenceActivity) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.finish()
    }

}
