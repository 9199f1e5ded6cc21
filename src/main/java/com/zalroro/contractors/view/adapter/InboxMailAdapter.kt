/*
 * Shows a list of email messages as rows, each with a sender label, subject and send time, and
 * reports taps back to the host through OnItemClickListener. onCreateViewHolder inflates a row,
 * and InboxViewHolder looks up its views once. onBindViewHolder then fills those views from the
 * item at that position and styles them by read state. Unread messages get a blue name and time,
 * while read messages have the layout's gray and dark colours set back explicitly, since rows are
 * reused.
 */
package com.zalroro.contractors.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R
import com.zalroro.contractors.model.message.GetEmailMessageList
import com.zalroro.contractors.utils.convertStringToDateMail
import com.zalroro.contractors.utils.convertStringToTime
import com.zalroro.contractors.utils.convertStringtoDate
import com.zalroro.contractors.utils.isToday
import de.hdodenhof.circleimageview.CircleImageView

/**
 * itemList is read at bind time, so getItemCount and onBindViewHolder see whatever the list holds
 * when RecyclerView asks for it.
 */
class InboxMailAdapter(
    val context: Context,
    private var itemList: ArrayList<GetEmailMessageList>,
    var listner: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class InboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_mail_name = view.findViewById<TextView>(R.id.tv_mail_name)
        var tv_subject_line = view.findViewById<TextView>(R.id.tv_subject_line)
        var tv_body_text = view.findViewById<TextView>(R.id.tv_body_text)
        var tv_time = view.findViewById<TextView>(R.id.tv_time)
        var iv_user_image = view.findViewById<CircleImageView>(R.id.profile_image)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.inbox_mail_item_row, parent, false)
        return InboxViewHolder(view)
    }

    override fun getItemCount() = itemList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The item is captured here so that the click handler below uses this message, even though
        // that handler is set outside the type check.
        var item = itemList[position]
        if (holder is InboxViewHolder) {

            holder.tv_subject_line.text = item.subject

            //unread emails get a highlight color
            if(item.isRead){
                //read msg
                item.contactCategoryName.also { holder.tv_mail_name.text = it }
                if(convertStringtoDate(item.createdDate).isToday()){
                    //today: show only the time
                    holder.tv_time.text = item.createdDate?.convertStringToTime()
                }else{
                    //dont change the colour and show the date and time
                    holder.tv_time.text = item.createdDate?.let { it.convertStringToDateMail() + ", " + it.convertStringToTime() }
                }
                // The layout's colours, which a row that showed an unread message had changed.
                holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray))
                holder.tv_mail_name.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
            }else{
                //unread msg
                item.contactCategoryName.also { holder.tv_mail_name.text = it }
                if(convertStringtoDate(item.createdDate).isToday()){
                    //today: show only the time
                    holder.tv_time.text = item.createdDate?.convertStringToTime()
                }else{
                    //show the date and time
                    holder.tv_time.text = item.createdDate?.let { it.convertStringToDateMail() + ", " + it.convertStringToTime() }
                }

                // The same fixed blue goes on both the name and the time, so an unread row stands
                // out from read ones in two places.
                holder.tv_time.setTextColor(Color.parseColor("#0071B9"))
                holder.tv_mail_name.setTextColor(Color.parseColor("#0071B9"))
            }
        }
        holder.itemView.setOnClickListener {
            // Passes the message ID together with the position as it was when this row was bound.
            listner.onItemClick(item.messageID,position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(messageId: Int, position : Int)
    }
}
