/*
 * Stores a service type id in the activity from the service radio group. The business service
 * button gives PTBS and shows the EIN field; the IRS service button gives PTIN and hides it.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup

import com.zalroro.contractors.R

class EditPaymentServiceTypeCheckListener(private val activity: EditPaymentTaxActivity) : RadioGroup.OnCheckedChangeListener{
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rd_btn_business_service -> {
                activity.setServiceTypeID("PTBS")
                // Only the business choice shows the EIN field.
                activity.findViewById<EditText>(R.id.et_ein).visibility = View.VISIBLE
            }
            R.id.rd_btn_IRS_service -> {
                activity.setServiceTypeID("PTIN")
                activity.findViewById<EditText>(R.id.et_ein).visibility = View.GONE
            }
        }
    }

}
