// Stands in for the PDF viewer's native renderer (com.shockwave.pdfium.PdfiumCore of pdfium-android, whose
// native libraries do not load on the JVM): a plain stand-in with the members PDFView calls. It reads the page
// count and page sizes from the PDF's page objects and renders each page as a white page; it keeps the bytes it
// was given to open, so that tests can see what reached the viewer.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.util.Size
import java.io.IOException
import java.util.Collections

class PdfiumCore(@Suppress("UNUSED_PARAMETER") context: Context) {

    companion object {
        /** The documents opened, in order. */
        @JvmField val opened: MutableList<ByteArray> = Collections.synchronizedList(ArrayList())
        private val pages = Collections.synchronizedMap(HashMap<PdfDocument, List<Size>>())
    }

    fun newDocument(data: ByteArray, password: String?): PdfDocument {
        val text = String(data, Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("File not in PDF format or corrupted.")
        val sizes = Regex("/Type\\s*/Page[^s][^>]*?/MediaBox\\s*\\[\\s*([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)").findAll(text)
            .map { m -> val v = m.groupValues.drop(1).map { it.toFloat().toInt() }; Size(v[2] - v[0], v[3] - v[1]) }.toList()
        opened.add(data)
        return PdfDocument().also { pages[it] = sizes }
    }

    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument =
        newDocument(ParcelFileDescriptor.AutoCloseInputStream(fd).use { it.readBytes() }, password)

    fun getPageCount(doc: PdfDocument): Int = pages[doc]?.size ?: 0

    fun openPage(doc: PdfDocument, pageIndex: Int): Long = pageIndex.toLong()

    fun getPageSize(doc: PdfDocument, index: Int): Size = pages[doc]?.getOrNull(index) ?: Size(0, 0)

    fun renderPageBitmap(doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int, drawSizeX: Int,
                         drawSizeY: Int, renderAnnot: Boolean) = bitmap.eraseColor(Color.WHITE)

    fun closeDocument(doc: PdfDocument) { pages.remove(doc) }

    fun getDocumentMeta(doc: PdfDocument): PdfDocument.Meta = PdfDocument.Meta()

    fun getTableOfContents(doc: PdfDocument): List<PdfDocument.Bookmark> = emptyList()

    fun getPageLinks(doc: PdfDocument, pageIndex: Int): List<PdfDocument.Link> = emptyList()

    fun mapRectToDevice(doc: PdfDocument, pageIndex: Int, startX: Int, startY: Int, sizeX: Int, sizeY: Int, rotate: Int,
                        coords: RectF): RectF = RectF(coords)
}
