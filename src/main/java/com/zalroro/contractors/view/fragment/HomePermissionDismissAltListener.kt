/*
 * Stateless dialog button handler that closes whichever dialog its button was pressed in.
 */
package com.zalroro.contractors.view.fragment

import android.content.DialogInterface

internal object HomePermissionDismissAltListener : DialogInterface.OnClickListener{

    override fun onClick(di: DialogInterface?, which: Int) {
        di!!.dismiss()
    }
}
