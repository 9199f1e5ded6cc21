/*
 * Click listener that asks the compose activity to open its category-type selection.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ComposeMessageCategoryClickListener (val activity: ComposeMessageActivity) : View.OnClickListener{

   override fun onClick(v: View?) {
        activity.selectCategoryType()

    }
}
