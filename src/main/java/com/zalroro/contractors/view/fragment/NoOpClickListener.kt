/*
 * Dialog button listener whose click handler does nothing.
 */
package com.zalroro.contractors.view.fragment

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
