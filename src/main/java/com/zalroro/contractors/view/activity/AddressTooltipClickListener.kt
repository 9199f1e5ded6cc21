/*
 * Click handler that shows a tooltip holding the address help string, read through the given
 * PersonalInformationActivity.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showToolTip

// Shows the address tooltip
internal class AddressTooltipClickListener(private val activity: PersonalInformationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        showToolTip(activity, activity.getString(R.string.address_tooltip_msg))
    }

}
