package com.zalroro.contractors.view.activity

import android.view.View

/**
 * Click listener that opens the activity's language selection dialog on every click.
 */
class LanguageDialogClickListener(private val activity: ProfessionalInformationActivity2) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.showLanguageDialog()
    }

}
