package com.zalroro.contractors.view.activity

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.Ref

class OnDialogDismissClickListener(private val builder: Ref.ObjectRef<Any?>) :
    DialogInterface.OnClickListener {

    /**
     * builder.element must hold an AlertDialog.Builder, or the cast throws.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        (builder.element as AlertDialog.Builder).create().dismiss()
    }
}
