/*
 * Loads one folder through MessageViewModel. EmailListObserver receives the list; setAdapter then
 * binds EmailDataList and toggles the empty view. The search watcher and the search and compose
 * click listeners each hold this activity. Opening a message starts the detail screen for a
 * result. onActivityResult reloads on RESULT_OK from either request code.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.message.GetEmailMessageList
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.view.adapter.InboxMailAdapter
import com.zalroro.contractors.viewmodel.MessageViewModel

/**
 * One message folder: email_type "inbox" shows the inbox, any other value the sent folder. It searches the folder,
 * opens a message's thread and composes a new message, and reloads after a reply, delete or send.
 */
class InboxActivity : AppCompatActivity(), InboxMailAdapter.OnItemClickListener {

    /**
     * onActivityResult matches these two codes; results arriving under any other code never
     * trigger a reload.
     */
    val COMPOSE_REQUEST_CODE = 1001
    val VIEW_MESSAGE_REQUEST_CODE = 1002

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var messageViewModel: MessageViewModel
    var emailType: String = "inbox"
    /**
     * setAdapter and onItemClick both read this list; no method in this class fills it.
     */
    var EmailDataList: ArrayList<GetEmailMessageList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        // A missing extra falls back to "inbox"; any other string is treated as the sent folder.
        emailType = intent.getStringExtra("email_type") ?: "inbox"
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = if (emailType.equals("inbox")) "Inbox" else "Sent"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<RecyclerView>(R.id.rv_inbox).layoutManager = LinearLayoutManager(this)

        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        messageViewModel.getMessageListData().observe(this, EmailListObserver(this))
        messageViewModel.getApiErrorData().observe(this, InboxErrorObserver(this))
        findViewById<EditText>(R.id.et_search).addTextChangedListener(SearchTextWatcher(this))
        findViewById<View>(R.id.iv_search).setOnClickListener(SearchClickListener(this))
        findViewById<View>(R.id.fab_compose).setOnClickListener(ComposeClickListener(this))

        loadList()
    }

    private fun loadList() {
        dialog.show()
        // The server folder names are "INBOX" and "SENT". The fixed arguments 1 and 20 make every
        // reload the identical request.
        messageViewModel.callGetMessageListApi(if (emailType.equals("inbox")) "INBOX" else "SENT", 1, 20)
    }

    fun setAdapter() {
        // A new adapter is built on every call instead of updating the old one.
        findViewById<RecyclerView>(R.id.rv_inbox).adapter = InboxMailAdapter(this, EmailDataList, this)
        // An empty list shows the no-data layout and hides it again once items exist.
        findViewById<View>(R.id.rl_no_data_found).visibility = if (EmailDataList.isEmpty()) View.VISIBLE else View.GONE
    }

    // An unread message is marked read as it opens.
    override fun onItemClick(messageId: Int, position: Int) {
        // position indexes EmailDataList directly, so it relies on the adapter being built from
        // this same list in the same order.
        val item = EmailDataList[position]
        if (!item.isRead) {
            // The local flag flips before the API call, and only unread messages trigger it, so
            // reopening a message sends no second request.
            item.isRead = true
            messageViewModel.callisReadEmailMessageApi(messageId)
        }
        startActivityForResult(Intent(this, InboxViewDetailActivity::class.java).putExtra("message_id", messageId),
            VIEW_MESSAGE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen leaves the list as it is.
        if (resultCode == RESULT_OK && (requestCode == COMPOSE_REQUEST_CODE || requestCode == VIEW_MESSAGE_REQUEST_CODE)) {
            loadList()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
