/*
 * Fetches the thread for messageId once in onCreate and keeps the progress dialog up until an
 * observer answers. setAdapter binds messageDetailListData to the RecyclerView. Reply results
 * reach two observers on the same LiveData. Delete goes through
 * InboxViewDetailActivityDeleteClickListener.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.message.GetDetailEmailMessage
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.view.adapter.EmailMessageBodyAdapter
import com.zalroro.contractors.viewmodel.MessageViewModel

/**
 * The thread of the message given as message_id, with reply and delete. A reply shows in the thread, then both
 * close the screen with RESULT_OK.
 */
class InboxViewDetailActivity : AppCompatActivity(), EmailMessageBodyAdapter.OnItemClickListener {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var messageViewModel: MessageViewModel
    /**
     * A missing "message_id" extra leaves 0, and the detail request is still made with it.
     */
    var messageId: Int = 0
    var messageDetailListData: ArrayList<GetDetailEmailMessage> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox_view_detail)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<RecyclerView>(R.id.rv_message_detail).layoutManager = LinearLayoutManager(this)
        messageId = intent.getIntExtra("message_id", 0)

        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        messageViewModel.getMessageDetailData().observe(this, MessageDetailObserver(this))
        messageViewModel.getApiErrorData().observe(this, DetailErrorObserver(this))
        // Two observers watch the same reply LiveData, so both receive every reply result.
        messageViewModel.getReplyEmailMessageData().observe(this, ReplySentObserver(this))
        messageViewModel.getReplyEmailMessageData().observe(this, ReplySentRefreshObserver(this))
        messageViewModel.getDeleteEmailMessageData().observe(this, DeleteSuccessObserver(this))
        findViewById<View>(R.id.iv_send_reply).setOnClickListener(ReplyClickListener(this))
        findViewById<View>(R.id.iv_delete).setOnClickListener(InboxViewDetailActivityDeleteClickListener(this))

        dialog.show()
        messageViewModel.callGetMessageDetailApi(messageId)
    }

    fun setAdapter() {
        // A new adapter is created on each call.
        findViewById<RecyclerView>(R.id.rv_message_detail).adapter = EmailMessageBodyAdapter(this, messageDetailListData, this)
    }

    /**
     * Row clicks in the thread do nothing.
     */
    override fun onItemClick(position: Int) {}

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
