package com.zalroro.contractors.view.activity

import android.view.View

class UpdateTravelDistanceActivityOnCreate8(
    private val to: UpdateTravelDistanceActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        to.finish()

    }

}
