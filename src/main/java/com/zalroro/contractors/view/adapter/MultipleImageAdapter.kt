/*
 * Shows a list of images decoded from byte arrays, each with an optional description row. A row's
 * preview layout is shown only when the item's field and group positions match the adapter's
 * fieldPos and gruopPos. Taps on delete, replace, edit-description and the preview go to
 * OnItemClickListener with the row's position and data. Delete and description edits also pass the
 * adapter itself, so the receiver holds a reference to the mutators further down. Those mutators
 * change the shared itemList in place and then redraw every row with notifyDataSetChanged.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.schema.MultipleImagesData

class MultipleImageAdapter(
    val context: Context?,
    private var itemList: ArrayList<MultipleImagesData>?,
    var listner: OnItemClickListener,
    var fieldPos: Int,
    var gruopPos: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.mutiple_image_layout, parent, false)
        return MultipleImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        // itemList must be non-null by the time the RecyclerView asks for a count; the !! throws
        // NullPointerException otherwise.
        return itemList!!.size
    }

    // Every position gets its own view type, so holders are not shared between items
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MultipleImageViewHolder) {
            val item = itemList?.get(position)

            // Both positions must match, e.g. fieldPos 2 and gruopPos 1 against an item with
            // fieldPosition 2 and groupPosition 0 hides the preview. That item still takes a
            // position, and its click listeners are still attached below.
            if (item != null && item.fieldPosition == fieldPos && item.groupPosition == gruopPos)

            {

                // Decodes the whole array from offset 0. A null imageArray, or bytes BitmapFactory
                // cannot decode, give a null bitmap, and setImageBitmap(null) leaves the preview
                // empty.
                var bitmap = item.imageArray?.size?.let {
                    BitmapFactory.decodeByteArray(
                        item.imageArray, 0,
                        it
                    )
                }
                holder.iv_image_Preview.setImageBitmap(bitmap)

                val description = item.description

                // Null and empty descriptions both hide the description row, as the layout does.
                if (description != null && description != "") {

                    holder.rl_image_description.visibility = View.VISIBLE

                    holder.tv_image_Description.text = description
                } else {
                    holder.rl_image_description.visibility = View.GONE
                }

            } else {
                // No branch sets this layout back to VISIBLE. With one view type per position, a
                // holder is only ever rebound to the same position.
                holder.ll_preview_layout.visibility = View.GONE
            }


            // Each listener captures this bind's position and item. The full notifyDataSetChanged
            // in the mutators rebinds every row, so the captured positions are refreshed after a
            // removal.
            holder.tv_delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    listner.onDeleteClick(
                        position,
                        item!!.imageId,
                        item.fieldPosition,
                        item.groupPosition,
                        item.imageArray,
                        itemList?.get(position),
                        this@MultipleImageAdapter
                    )
                }

            })

            holder.tv_replace.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {


                    // Group comes before field here, matching the interface's groupos and fieldPos
                    // order. onDeleteClick above passes field before group.
                    listner.onUpdateClick(position, item!!.imageId, item.groupPosition, item.fieldPosition)

                }

            })

            holder.iv_edit_description.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {


                    listner.onDescriptionUpdateClick(position, item!!.description, item.imageId,
                        this@MultipleImageAdapter, item.groupPosition, item.fieldPosition)

                }

            })

            holder.iv_image_Preview.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    listner.onPreviewClick(position, item!!.imageArray)

                }

            })

        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show after the next
     * notify.
     */
    fun getAttcehlist(): ArrayList<MultipleImagesData>? {
        return itemList
    }

    /**
     * removeAt throws IndexOutOfBoundsException for a position outside the list. Redrawing every
     * row also refreshes the positions captured by the click listeners of the rows after the
     * removed one.
     */
    fun removeAndNotifyAdapter(position : Int){

        itemList!!.removeAt(position)

        notifyDataSetChanged()

    }

    fun updateDescriptionAndNotify(position: Int,description : String){

        itemList!!.get(position).description = description



        notifyDataSetChanged()

    }

    /**
     * Copies the five fields into the existing element instead of replacing it. Any other
     * reference to that element, such as the data object handed to onDeleteClick, sees the new
     * values.
     */
    fun updateViewAndNotify(position: Int, data : MultipleImagesData){

        itemList!!.get(position).imageArray = data.imageArray
        itemList!!.get(position).imageId = data.imageId
        itemList!!.get(position).groupPosition = data.groupPosition
        itemList!!.get(position).fieldPosition = data.fieldPosition
        itemList!!.get(position).description = data.description

        notifyDataSetChanged()

    }

    /**
     * Caches the row's views once per inflated layout.
     */
    class MultipleImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_image_Preview = view.findViewById<ImageView>(R.id.iv_preview)
        var tv_replace = view.findViewById<TextView>(R.id.tv_replace)
        var tv_delete = view.findViewById<TextView>(R.id.tv_delete)
        var ll_preview_layout = view.findViewById<LinearLayout>(R.id.ll_preview_layout)
        var tv_image_Description = view.findViewById<TextView>(R.id.tv_image_Description)
        var iv_edit_description = view.findViewById<ImageView>(R.id.iv_edit_description)
        var rl_image_description = view.findViewById<RelativeLayout>(R.id.rl_image_description)

    }

    /**
     * Every callback gets the position the row had when it was last bound.
     */
    interface OnItemClickListener {
        fun onDeleteClick(
            position: Int,
            imageId: String,
            filedPos: Int,
            groupPos: Int,
            byteArray: ByteArray,
            data: MultipleImagesData?,
            adapter: MultipleImageAdapter
        )

        fun onUpdateClick(
            position: Int,
            imageId: String,
            groupos: Int,
            fieldPos: Int
        )
        fun onPreviewClick(
            position: Int,
            byteArray: ByteArray
        )

        fun onDescriptionUpdateClick( position: Int,
                                      description: String,
                                      imageId: String, adapter: MultipleImageAdapter,
                                      groupos: Int, fieldPos: Int
        )

    }
}
