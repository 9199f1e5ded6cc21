/*
 * Shows speciality lookup entries as checkboxes, keeping each entry's isChecked flag in step with
 * the user's taps and reporting each tap to the caller. Enabled entries show their stored state,
 * with an aqua label when checked and a gray one otherwise. Disabled entries are shown unchecked
 * and inactive, with gray text. A tap writes the new state into the item, rebinds that row to
 * recolour it, then notifies the listener. updateList replaces the list and rebinds everything.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsSpecialityType

import java.util.ArrayList

/**
 * specialityList is public, but assigning it directly does not notify the adapter; updateList
 * does.
 */
class SpecialitiesAdapter(
    val context: Context, var specialityList:ArrayList<LookupsSpecialityType>,
    var listner: OnItemClickListener,

    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.specialities_row_layout, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return specialityList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val item = specialityList[position]
            holder.checkbox.text = item.value
            if (item.isEnable) {
                holder.checkbox.isChecked = item.isChecked
                holder.checkbox.isEnabled = true
                if (holder.checkbox.isChecked){
                    // Context.getColor(int) exists only from API 23, so older devices keep the
                    // layout's default text colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.checkbox.setTextColor(context.getColor(R.color.text_color_aqua))
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.checkbox.setTextColor(context.getColor(R.color.text_color_gray))
                    }
                }

                // The model is updated before notifyItemChanged so that the rebind reads the new
                // state and recolours the label. The listener then receives an item that is
                // already updated.
                holder.checkbox.setOnClickListener {
                    item.isChecked = (it as CheckBox).isChecked
                    notifyItemChanged(position)
                    listner.onCheckboxClick(item, position)
                }
            } else {
                // Disabled rows are forced unchecked, so the colour check below always takes the
                // gray branch on API 23 and above.
                holder.checkbox.isEnabled = false;
                holder.checkbox.isChecked = false;
                if (holder.checkbox.isChecked){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.checkbox.setTextColor(context.getColor(R.color.text_color_aqua))
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.checkbox.setTextColor(context.getColor(R.color.text_color_gray))
                    }
                }
            }
        }

    }

    fun updateList(list: ArrayList<LookupsSpecialityType>) {
        specialityList = list
        notifyDataSetChanged()
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkbox = view.findViewById(R.id.checkBox) as CheckBox
    }

    interface OnItemClickListener {
        fun onCheckboxClick(item: LookupsSpecialityType, position: Int)
    }

}
