package com.zalroro.contractors.view.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.message.GetDetailEmailMessage
import com.zalroro.contractors.utils.convertStringToDate
import com.zalroro.contractors.utils.convertStringToTime
import com.zalroro.contractors.utils.convertStringtoDate
import com.zalroro.contractors.utils.isToday

import de.hdodenhof.circleimageview.CircleImageView

class EmailMessageBodyAdapter(val context: Context, private var itemList: ArrayList<GetDetailEmailMessage>,
                         var listner: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     *
     * Invoked whenever a new `ViewHolder` is required.
     *
     * @param viewGroup ViewGroup the new `View` is attached to
     * @param viewType ViewType of the new `View`
     * @return InboxViewHolder
     */

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InboxViewHolder {
        val messageListItem: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.email_message_detail_item_row, viewGroup, false)
        return InboxViewHolder(messageListItem)
    }

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items in the data set.
     */
    override fun getItemCount() = itemList.size

    /**
     *
     * Called by RecyclerView to display the data at the specified position.
     * @param viewHolder ViewHolder
     * @param position Int
     *
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val itemmsg = itemList[position]

        if (viewHolder is  InboxViewHolder) {
            // Raw newlines would collapse when parsed as HTML, so they become <br> first. Any tags
            // in the body are interpreted, not shown literally.
            viewHolder.tv_message_body.text = Html.fromHtml(itemmsg.body.replace("\n", "<br>"))

            // Messages created today show only the time; older ones show the date followed by the
            // time.
            if(isToday(convertStringtoDate(itemmsg.createdDate))){
                viewHolder.tv_time_message.text = convertStringToTime(itemmsg.createdDate)
            }else{
                viewHolder.tv_time_message.text = convertStringToDate(itemmsg.createdDate) + " " + convertStringToTime(itemmsg.createdDate)
            }




        }

        // The listener is attached for any holder type, outside the type check. It receives
        // messageID, although the interface names its parameter position.
        viewHolder.itemView.setOnClickListener {
                listner.onItemClick(itemmsg.messageID)
        }


}

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class InboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_message_user: CircleImageView = view.findViewById(R.id.iv_message_user)
        var tv_time_message: TextView = view.findViewById(R.id.tv_time_message)
        var tv_message_body: TextView = view.findViewById(R.id.tv_message_body)
    }


}
