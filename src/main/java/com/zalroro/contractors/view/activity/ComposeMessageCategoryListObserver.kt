/*
 * Refills the compose activity's category list when a category list arrives, dismissing the
 * progress dialog first.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.message.MessageCategoryType

import java.util.ArrayList

class ComposeMessageCategoryListObserver(private val activity: ComposeMessageActivity) : Observer<ArrayList<MessageCategoryType>> {

    override fun onChanged(list: ArrayList<MessageCategoryType>?) {
        activity.progressdialog!!.dismiss()
        // A null or empty list leaves the existing entries untouched.
        if (list != null && list.size > 0) {
            activity.getCategoryTypeList().clear()
            for (i in list) {
                // Skips entries valued Jobs, matched ignoring case.
                if (!i.value.equals("Jobs", true))
                    activity.getCategoryTypeList().add(i)
            }
        }
    }
}
