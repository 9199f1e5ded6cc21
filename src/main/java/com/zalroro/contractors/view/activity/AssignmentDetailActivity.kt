/*
 * Loads the form schema of the job given by the "job_id" extra, which is 0 when missing.
 * AssignmentDetailSchemaObserver turns the response into newGroups and calls inflateGroups, which
 * hands them to inflateReadOnlyGroups. Errors close the progress dialog.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.schema.GroupsItem
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.SchemaViewModel

/** An assignment's read-only details: the fields of its job's form that the app shows read-only, with their values. */
class AssignmentDetailActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var schemaViewModel: SchemaViewModel
    /**
     * The schema observer adds the groups that kept read-only fields. JvmField lets that Java
     * class reach the list as a plain field. Nothing here clears it between responses.
     */
    @JvmField val newGroups = ArrayList<GroupsItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assignment_detail)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }

        schemaViewModel = ViewModelProviders.of(this).get(SchemaViewModel::class.java)
        schemaViewModel.getSchemaData().observe(this, AssignmentDetailSchemaObserver(this))
        schemaViewModel.errorData.observe(this, Observer {
            dialog.dismiss()
            // Only the exact text "No Internet Connection" opens the no-internet dialog; any other
            // text, or empty for null, goes to a snackbar.
            if (it == "No Internet Connection") showNoInternetDialog(this) else showSnackbar(view, it ?: "")
        })
        dialog.show()
        schemaViewModel.callGetSchemaBuildApi(intent.getIntExtra("job_id", 0))
    }

    fun inflateGroups(groups: ArrayList<GroupsItem>) {
        inflateReadOnlyGroups(this, groups)
    }
}
