/*
 * Hands a loaded sub-category list to the compose activity, then dismisses the progress dialog.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.message.MessageSubCategoryType

import java.util.ArrayList

class ComposeMessageSubCategoryObserver (private val activity: ComposeMessageActivity): Observer<ArrayList<MessageSubCategoryType>> {

    override fun onChanged(list: ArrayList<MessageSubCategoryType>?) {
        // The list is passed on unfiltered, with no empty check.
        activity.setSubCategoryTypeList(list!!)
        activity.progressdialog!!.dismiss()

    }
}
