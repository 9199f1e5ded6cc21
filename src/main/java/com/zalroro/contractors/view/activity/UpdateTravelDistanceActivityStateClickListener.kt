package com.zalroro.contractors.view.activity

import android.view.View

class UpdateTravelDistanceActivityOnCreate3(
    private val to: UpdateTravelDistanceActivity
) : View.OnClickListener {
    /**
     * The relocation state is picked from a list via showStateList.
     */
    override fun onClick(view: View?) {
        to.showStateList()

    }

}
