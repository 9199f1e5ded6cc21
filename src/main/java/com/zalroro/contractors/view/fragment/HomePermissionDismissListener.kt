/*
 * Shared stateless button handler that closes the dialog whose button was pressed.
 */
package com.zalroro.contractors.view.fragment

import android.content.DialogInterface

internal object HomePermissionDismissListener : DialogInterface.OnClickListener{

    override fun onClick(di: DialogInterface?, which: Int) {
        di!!.dismiss()
    }
}
