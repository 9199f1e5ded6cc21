/*
 * Renders the received bytes as a PDF in the screen's PDF view, then closes the progress dialog
 * once loading has been started.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.github.barteksc.pdfviewer.PDFView
import com.zalroro.contractors.R

internal class AdjusterAgreementPdfObserver(
    private val activity: AdjusterAgreementActivity
) : Observer<ByteArray> {

    override fun onChanged(bytes: ByteArray) {
        activity.findViewById<PDFView>(R.id.pdfView).fromBytes(bytes).autoSpacing(true).load()
        activity.dialog.dismiss()
    }

}
