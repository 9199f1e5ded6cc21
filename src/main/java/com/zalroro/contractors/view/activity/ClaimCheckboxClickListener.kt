/*
 * Keeps the claim options in step with the claim checkbox, calling the activity's checked or
 * unchecked handler on each click.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.CheckBox

import com.zalroro.contractors.R

class ClaimCheckboxClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        // The checkbox has already toggled when this runs, so the state read here is the new one.
        if(activity.findViewById<CheckBox>(R.id.cb_claim).isChecked)
            activity.checkedClaimCheckbox()

        else
            activity.uncheckedClaimCheckbox()
    }
}
