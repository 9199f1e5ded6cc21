/*
 * Lets the user write a message to the back office under a chosen category and, where that
 * category has them, a sub-category. Setup registers four view-model observers and five click
 * listeners, each built with this activity, and then requests the category list behind the
 * progress dialog. Picking a category clears any sub-category and requests that category's
 * sub-categories. The category list is handed out by reference, so it is filled outside this
 * class. The sub-category list is replaced as a whole through setSubCategoryTypeList.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.message.MessageCategoryType
import com.zalroro.contractors.model.message.MessageSubCategoryType
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.MessageViewModel

/** A new message to the back office, filed under a category and, where it has them, a sub-category. */
class ComposeMessageActivity : AppCompatActivity() {

    /**
     * Nullable, but assigned in onCreate before any request, so the later `!!` calls rely on
     * onCreate having run.
     */
    var progressdialog: Dialog? = null
    lateinit var view: View
    lateinit var messageViewModel: MessageViewModel
    var isAddClient: Boolean = false
    /**
     * Zero while nothing is chosen; the key of the picked category afterwards.
     */
    var categoryTypeId: Int = 0
    /**
     * Put back to zero whenever the category changes, so it never holds a key from an earlier
     * category.
     */
    var subCategoryTypeId: Int = 0
    private var categoryTypeList: ArrayList<MessageCategoryType> = ArrayList()
    private var subCategoryTypeList: ArrayList<MessageSubCategoryType> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_message)
        view = findViewById(android.R.id.content)
        progressdialog = ProgressDialog.progressDialog(this)
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)
        messageViewModel.getMessageCategoryListData().observe(this, ComposeMessageCategoryListObserver(this))
        messageViewModel.getMessageSubCategoryListData().observe(this, ComposeMessageSubCategoryObserver(this))
        messageViewModel.getComposeEmailMessageData().observe(this, ComposeMessageSendResultObserver(this))
        messageViewModel.getApiErrorData().observe(this, ComposeMessageErrorObserver(this))
        findViewById<View>(R.id.checkBox_compose).setOnClickListener(ComposeMessageAddClientCheckListener(this))
        findViewById<View>(R.id.et_category).setOnClickListener(ComposeMessageCategoryClickListener(this))
        findViewById<View>(R.id.et_sub_category).setOnClickListener(ComposeMessageSubCategoryClickListener(this))
        findViewById<View>(R.id.btn_send).setOnClickListener(ComposeMessageSendClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(ComposeMessageCloseClickListener(this))

        // The dialog is up before the first request goes out, so the form cannot be used until the
        // categories arrive.
        progressdialog!!.show()
        messageViewModel.callGetMessageCategoryDataApi()
    }

    /**
     * Returns the field itself, not a copy, so whatever fills it changes what selectCategoryType
     * offers next.
     */
    fun getCategoryTypeList(): ArrayList<MessageCategoryType> = categoryTypeList

    // The sub-category field shows only for a category that has sub-categories.
    fun setSubCategoryTypeList(list: ArrayList<MessageSubCategoryType>) {
        subCategoryTypeList = list
        findViewById<View>(R.id.et_sub_category).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The item labels are mapped from categoryTypeList in order, so `which` indexes the same list;
     * with an empty list the dialog shows only its title.
     */
    fun selectCategoryType() {
        AlertDialog.Builder(this)
            .setTitle("Category")
            .setItems(categoryTypeList.map { it.value }.toTypedArray()) { _, which ->
                categoryTypeId = categoryTypeList[which].key
                findViewById<EditText>(R.id.et_category).setText(categoryTypeList[which].value)
                // The old sub-category belongs to the previous category, so its id and text are
                // cleared before the new list is requested.
                subCategoryTypeId = 0
                findViewById<EditText>(R.id.et_sub_category).setText("")
                progressdialog!!.show()
                // The fresh categoryTypeId is passed in, so the sub-categories requested always
                // match the category just shown in the field.
                messageViewModel.callGetMessageSubCategoryDataApi(categoryTypeId)
            }
            .show()
    }

    /**
     * Uses whatever list was set last; the field is hidden while that list is empty, so this is
     * normally reached only with items.
     */
    fun selectSubCategoryType() {
        AlertDialog.Builder(this)
            .setTitle("Sub category")
            .setItems(subCategoryTypeList.map { it.value }.toTypedArray()) { _, which ->
                subCategoryTypeId = subCategoryTypeList[which].key
                findViewById<EditText>(R.id.et_sub_category).setText(subCategoryTypeList[which].value)
            }
            .show()
    }
}
