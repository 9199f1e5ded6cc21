/*
 * Lists equipment entries, and each row shows the equipment name, a review-status icon, an upload
 * button and a nested RecyclerView of that entry's documents. onBindViewHolder looks up the
 * display name in Singleton's equipmentsTypeList. It then builds a fresh ImageAdapter for the
 * row's documents and passes this adapter in as its click listener. Delete and preview taps from
 * the nested lists arrive through the ImageAdapter.EquipmentImageClickListener overrides and are
 * forwarded unchanged to the EquipmentListener, as are upload taps from each row's button.
 * updateList swaps the outer list and redraws all rows.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.EquipmentsItem
import com.zalroro.contractors.utils.DividerItemDecorator
import com.zalroro.contractors.utils.Singleton

import java.util.ArrayList

class EquipmentImageAdapter(
    val context: Context,
    private var equipmentItemList: ArrayList<EquipmentsItem>?,
    var listner: EquipmentListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ImageAdapter.EquipmentImageClickListener {

    /**
     * Overwritten on every bind, so it refers only to the adapter of the most recently bound row,
     * while each row's RecyclerView keeps its own instance.
     */
    private lateinit var imageAdapter: ImageAdapter
    private val TAG = "EquipmentImageAdapter"

    class EquipmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var rv_equipment_image: RecyclerView = view.findViewById(R.id.rv_equipment_image)
        var cb_equipment: CheckBox = view.findViewById(R.id.cb_equipment)
        var btn_upload: Button = view.findViewById(R.id.btn_upload)
        var tv_equipment: TextView = view.findViewById(R.id.tv_equipment)
        var iv_status: ImageView = view.findViewById(R.id.iv_status)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.equipment_row_layout, parent, false)
        return  EquipmentViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The constructor allows a null list, but this non-null assertion throws if the list is
        // null when the RecyclerView asks for the count.
        return equipmentItemList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is EquipmentViewHolder) {
            val item: EquipmentsItem? = equipmentItemList?.get(position)
            holder.tv_equipment.text = item?.equipmentTypeID?.let { getEquipmentName(it) }

            // Status text is compared ignoring case, so "approved" and "APPROVED" both show the
            // completed icon, and a null item or status matches no branch.
            if (item?.statusType.equals("Approved", ignoreCase = true)){
                holder.iv_status.visibility  = View.VISIBLE
                holder.iv_status.setImageDrawable(context.getDrawable(R.drawable.ic_completed))
            }else  if (item?.statusType.equals("Rejected", ignoreCase = true)){
                holder.iv_status.visibility  = View.VISIBLE
                holder.iv_status.setImageDrawable(context.getDrawable(R.drawable.ic_cancelled))
            }
            else  if (item?.statusType.equals("Pending", ignoreCase = true)){
                holder.iv_status.visibility  = View.VISIBLE
                holder.iv_status.setImageDrawable(context.getDrawable(R.drawable.progress))
            }
            else{
                // INVISIBLE rather than GONE, so the icon keeps its layout space and rows stay
                // aligned whatever the status.
                holder.iv_status.visibility  = View.INVISIBLE
            }


            // A new ImageAdapter is created on each bind from the row's document list, which is
            // null when the item or its documents are null.
            imageAdapter = ImageAdapter(
                context,
                item?.equipmentDocuments,
                this
            )
            val mLayoutManager = LinearLayoutManager(context)
            val dividerItemDecoration = DividerItemDecorator(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.divider_gray
                )
            )
            // A recycled row keeps the divider it got at its first bind.
            if (holder.rv_equipment_image.itemDecorationCount == 0) holder.rv_equipment_image.addItemDecoration(dividerItemDecoration)

            holder.rv_equipment_image.layoutManager = mLayoutManager
            holder.rv_equipment_image.adapter = imageAdapter


            // Uploading is allowed only when there is no status yet or the item was rejected
            val statusType = item?.statusType
            // A null item also counts as having no status, because isNullOrEmpty is true for null,
            // so its button is enabled.
            if (statusType.equals("Rejected", ignoreCase = true) || statusType.isNullOrEmpty()) {
                holder.btn_upload.background =  context.getDrawable(R.drawable.orange_border_empty)
                holder.btn_upload.setTextColor(ContextCompat.getColor(context, R.color.orange_color))
                holder.btn_upload.isEnabled = true
            } else {
                holder.btn_upload.background =  context.getDrawable(R.drawable.gray_border_empty)
                holder.btn_upload.setTextColor( ContextCompat.getColor(context,R.color.grey_border_color))
                holder.btn_upload.isEnabled = false
            }

            holder.btn_upload.setOnClickListener(View.OnClickListener {
                // Nothing is reported when the item or its equipmentTypeID is null; otherwise the
                // type ID, not the display name, is sent as the name argument.
                item?.equipmentTypeID?.let { it1 -> listner.onUploadClick(it1, position) }
            })
        }
    }

    fun updateList(list: ArrayList<EquipmentsItem>) {
        equipmentItemList = list
        notifyDataSetChanged()
    }


    /**
     * Forwards a document delete from a nested ImageAdapter with its arguments unchanged.
     */
    override fun onDeleteItemClick(equipmentTypeID: String, documentId: String, position: Int) {
        listner.onImageDeleteItemClick(equipmentTypeID, documentId, position)
    }

    override fun onPreviewClick(url: String?, byteArray: ByteArray?) {
       listner.onImagePreviewClick(url, byteArray)
    }

    /**
     * Scans the whole shared list without stopping early, so a key that appears twice resolves to
     * its last match, and an unknown key returns "" as the row's label.
     */
    fun getEquipmentName(key : String) : String{
        var name =""
        val list = Singleton.getInstance().equipmentsTypeList
        for(item in list){
            if(item.key == key){
                name =  item.value
            }
        }

        return name
    }


    /**
     * Implemented by the screen that owns this adapter; it receives both row-level upload taps and
     * document taps relayed from the nested lists.
     */
    interface EquipmentListener{
        fun onUploadClick(name: String, pos: Int)
        fun onImageDeleteItemClick(equipmentTypeID: String, documentId: String, position: Int)
        fun onImagePreviewClick(url: String?, byteArray: ByteArray?)
    }
}
