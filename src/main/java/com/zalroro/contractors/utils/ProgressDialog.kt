package com.zalroro.contractors.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.zalroro.contractors.R

class ProgressDialog {
    companion object {
        // This dialog Can be use for showing loading in an activity so that use can't touch screen until loading is stop
        fun progressDialog(context: Context): Dialog {
            val dialog = Dialog(context)
            dialog.setContentView(
                LayoutInflater.from(context).inflate(
                    R.layout.progress_dialog,
                    null
                )
            )
            // Back press and outside taps cannot close it, so the caller must call dismiss().
            dialog.setCancelable(false)
            val window = dialog.window!!
            // A transparent background lets only the inflated layout show.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog is returned unshown, and the caller calls show().
            return dialog
        }
    }
}
