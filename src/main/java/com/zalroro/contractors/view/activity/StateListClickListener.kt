package com.zalroro.contractors.view.activity

import android.view.View

/**
 * Click listener that opens the activity's state list on every click.
 */
class StateListClickListener(private val activity: ProfessionalInformationActivity2) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showStateList()
    }

}
