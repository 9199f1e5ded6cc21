/*
 * Shows equipment document previews in a RecyclerView, each with a file name, a loading spinner
 * and a delete button. A preview comes from a remote path through Picasso or, if there is no path,
 * from an in-memory byte array. Whether delete is enabled depends on the item's statusType. Taps
 * on delete and on the preview are passed to the EquipmentImageClickListener, which gets the
 * item's IDs and bound position, or its path and bytes.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.EquipmentDocumentsItem
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ImageAdapter (
    val context: Context,
    private var imageList : ArrayList<EquipmentDocumentsItem>?,
    var listner: EquipmentImageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "ImageAdapter"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.equipment_image_row_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list is treated as empty, so nothing is bound.
        if(imageList != null) {
           return imageList!!.size
        } else {
            return 0;
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {

            val item = imageList?.get(position)
            if (item != null) {
                // A non-empty documentPath wins over imageByteArray. Picasso loads it
                // asynchronously, and the spinner is hidden in both onSuccess and onError so it
                // cannot keep spinning after a failed download.
                if(!item.documentPath.isNullOrEmpty()) {
                    Picasso.get().load(item.documentPath).into(holder.iv_preview, object: Callback {
                        override fun onSuccess() {
                            holder.image_progress.visibility = View.GONE
                        }

                        override fun onError(e: Exception) {
                            holder.image_progress.visibility = View.GONE
                        }
                    })
                } else if (item.imageByteArray != null) {
                    // Local bytes are decoded at once, so the spinner is hidden before decoding.
                    // The whole array is decoded, from offset 0 up to its full length.
                    holder.image_progress.visibility = View.GONE
                    val bitmap = BitmapFactory.decodeByteArray(
                        item.imageByteArray,
                        0,
                        item.imageByteArray!!.size
                    )
                    holder.iv_preview.setImageBitmap(bitmap)
                }
                holder.image_name.text = item.documentFileName

                val statusType = item.statusType

                // Delete stays active only for documents with status "Rejected" (any letter case)
                // or with no status. Any other status, such as "Approved", gets the disabled icon
                // and a disabled view.
                if((statusType.equals("Rejected", ignoreCase = true)) || statusType.isNullOrEmpty()) {
                    holder.iv_delete.setImageDrawable(context.getDrawable(R.drawable.ic_delete))
                    holder.iv_delete.isEnabled = true
                } else {
                    holder.iv_delete.setImageDrawable(context.getDrawable(R.drawable.ic_delete_disable))
                    holder.iv_delete.isEnabled = false
                }

                // The listener is attached whatever the status; a disabled view does not dispatch
                // clicks, so the status check above is what blocks deletion.
                holder.iv_delete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The position is the one captured at bind time, so the listener gets the
                        // item's index as it was when the row was last bound.
                        listner.onDeleteItemClick(item.equipmentTypeID.toString(),item.documentID.toString(),position)
                    }

                })

                holder.iv_preview.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Both the path and the bytes are passed, either of which may be null, so
                        // the receiver can pick whichever source the preview was built from.
                        listner.onPreviewClick(item.documentPath,item.imageByteArray)
                    }
                })
            }

        }
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_preview = view.findViewById<ImageView>(R.id.iv_preview)
        var image_name = view.findViewById<TextView>(R.id.image_name)
        var iv_delete = view.findViewById<ImageView>(R.id.iv_delete)
        var image_progress = view.findViewById<ProgressBar>(R.id.image_progress)
    }

    interface EquipmentImageClickListener {
         fun onDeleteItemClick(equipmentTypeID: String, documentId: String, position: Int)
         fun onPreviewClick(url: String?, byteArray: ByteArray?)
    }
}
