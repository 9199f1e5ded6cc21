package com.zalroro.contractors.view.activity

import android.view.View

/**
 * Click listener that shows the activity's alert dialog on every click.
 */
class ProfessionalInformationActivity2AlertDialogClickListener(private val activity: ProfessionalInformationActivity2) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showAlertDialog()
    }

}
