/*
 * Click listener that copies the compose screen's add-client checkbox state into the activity's
 * isAddClient flag, which the send listener later puts in the request.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.CheckBox

import com.zalroro.contractors.R

class ComposeMessageAddClientCheckListener(private val activity: ComposeMessageActivity) : View.OnClickListener{

    override fun onClick(v: View?) {
        val cbAddClient = activity.findViewById<CheckBox>(R.id.checkBox_compose)
        if (cbAddClient.isChecked) {
            activity.isAddClient = true
        } else {
            activity.isAddClient = false
        }
    }

}
