/*
 * Lists parent certification types in a RecyclerView and lets the user pick only those not yet
 * held. On every bind the adapter reads the row's text and key from list and compares the trimmed
 * key with each string in certificate. Matching rows are greyed out, disabled and left without a
 * click listener. Other rows pass their raw key and bind-time position to listner.onItemClick.
 * Both lists are read at bind time, so changes to them show only after the rows are rebound.
 */
package com.zalroro.contractors.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.LookupsParentCertification

import java.util.ArrayList

class ParentCertificateTypeAdapter(val context: Context,private var list : ArrayList<LookupsParentCertification>,var listner:OnItemClickListener,var certificate : ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.certificate_parent_item_row,parent,false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int = list.size



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MyViewHolder) {
            holder.tv_parent_type.text = list[position].value
            // A recycled row starts as the layout draws it, enabled; the second loop greys out and
            // disables the rows that match a certificate.
            holder.itemView.background = null
            holder.tv_parent_type.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
            holder.itemView.isEnabled = true
            // A listener is set only when certificate holds at least one string that differs from
            // the trimmed key; with an empty certificate list neither loop runs and no listener is
            // attached.
            for (i in certificate)
            {


                if (list[position].key?.trim()?.toString()!=i) {
                    holder.tv_parent_type.setOnClickListener {
                        // A null key never reaches the listener; the key is passed untrimmed,
                        // together with the position captured when the row was bound.
                        list[position].key?.let { key -> listner.onItemClick(key, position) }
                    }
                }

            }
            // Rows whose key is already in certificate are greyed out and not clickable
            for (i in certificate)
            {


                // For key " C1 " and certificate ["C1", "C2"], the first loop attached a listener
                // because "C2" differs, and this match on "C1" removes it again.
                if (list[position].key?.trim()?.toString()==i) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#e3e3e3"))
                    holder.tv_parent_type.setTextColor(Color.parseColor("#8A8A8D"))
                    holder.tv_parent_type.setOnClickListener(null)
                    holder.itemView.isEnabled=false
                }

            }
        }

    }

    class MyViewHolder(v:View):RecyclerView.ViewHolder(v) {
        var tv_parent_type: TextView = v.findViewById(R.id.tv_parent_type)
    }
    interface OnItemClickListener {
        fun onItemClick(item : String , position: Int)
    }


}
