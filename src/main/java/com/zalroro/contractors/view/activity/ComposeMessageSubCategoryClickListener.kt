/*
 * Click listener that asks the compose activity to open its sub-category selection.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ComposeMessageSubCategoryClickListener (val activity: ComposeMessageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectSubCategoryType()
    }
}
