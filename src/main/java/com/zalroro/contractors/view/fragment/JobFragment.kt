package com.zalroro.contractors.view.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.job.GetJobResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.view.activity.JobDetailActivity
import com.zalroro.contractors.view.activity.JobFilterActivity
import com.zalroro.contractors.view.adapter.JobAdapter
import com.zalroro.contractors.viewmodel.JobsViewModel
import org.json.JSONObject
import java.io.Serializable

/**
 * The Jobs tab: matched (0), suggested (1) and saved (2) jobs for the saved job filter, one list that each tab
 * fills afresh. Disliking, saving or unsaving a job reloads the list shown; the other tabs read the change
 * when they are selected.
 */
class JobFragment : Fragment(), JobAdapter.OnItemClickListener {

    companion object {
        // JobStatusTypeID by tab position: JBMT and JBSV are the codes of MainActivity.callJobApi; the code of the
        // suggested tab is not in the code, "JBSG" is a proposal.
        val STATUSES = listOf("JBMT", "JBSG", "JBSV")
    }

    var jobList = ArrayList<GetJobResponse>()
    lateinit var rv_job: RecyclerView
    lateinit var tabLayout: TabLayout
    lateinit var dialog: Dialog
    lateinit var jobsViewModel: JobsViewModel
    private var startTab = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_job, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_job = view.findViewById(R.id.rv_job)
        rv_job.layoutManager = LinearLayoutManager(context)
        dialog = ProgressDialog.progressDialog(requireContext())
        tabLayout = view.findViewById(R.id.tab_layout)
        for (title in listOf(R.string.job_tab_matched, R.string.job_tab_suggested, R.string.job_tab_saved)) {
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
        tabLayout.getTabAt(startTab)?.select()
        view.findViewById<View>(R.id.iv_filter).setOnClickListener {
            startActivity(Intent(context, JobFilterActivity::class.java))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = callJobApi()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        jobsViewModel = ViewModelProviders.of(this).get(JobsViewModel::class.java)
        jobsViewModel.getMatchedJobData().observe(viewLifecycleOwner, Observer {
            jobList = it ?: ArrayList()
            val empty = jobList.isEmpty()
            view.findViewById<RelativeLayout>(R.id.rr_no_data_found).visibility = if (empty) View.VISIBLE else View.GONE
            rv_job.visibility = if (empty) View.GONE else View.VISIBLE
            rv_job.adapter = JobAdapter(requireContext(), jobList, this)
            dialog.dismiss()
        })
        jobsViewModel.getJobLikeDislikeData().observe(viewLifecycleOwner, Observer {
            if (it == null || it.isError) {
                dialog.dismiss()
                showSnackbar(view, it?.message ?: "")
            } else {
                callJobApi()
            }
        })
        jobsViewModel.getApiErrorData().observe(viewLifecycleOwner, Observer {
            dialog.dismiss()
            if (it == "No Internet Connection") {
                activity?.let { a -> showNoInternetDialog(a) }
            } else {
                showSnackbar(view, it ?: "")
            }
        })
    }

    // Also after the job filter screen, which closes without a result.
    override fun onResume() {
        super.onResume()
        callJobApi()
    }

    // MainActivity calls this a second after loading the fragment; a call before the tabs exist is kept for them.
    fun selectTab(position: Int) {
        if (view != null) tabLayout.getTabAt(position)?.select() else startTab = position
    }

    /** The list of the selected tab, with the saved filter read as MainActivity.callJobApi reads it. */
    fun callJobApi() {
        var distance = 100
        var zipCode = ""
        var specialitiesId = ""
        val savedPreference = PrefUtils.getJobPreferenceData(requireContext())
        if (savedPreference != null && savedPreference.isNotEmpty()) {
            val jsonObject = JSONObject(savedPreference)
            zipCode = jsonObject.getString("zip")
            distance = jsonObject.getInt("distance")
            specialitiesId = jsonObject.getString("specialtiesId")
        }
        dialog.show()
        jobsViewModel.callGetJobsApi(zipCode, specialitiesId, distance, STATUSES[tabLayout.selectedTabPosition])
    }

    override fun onDislikeClick(position: Int, getJobResponse: GetJobResponse) {
        val body = JsonObject()
        body.addProperty("jobID", getJobResponse.jobID)
        body.addProperty("isDisLike", !getJobResponse.isDisLike!!)
        dialog.show()
        jobsViewModel.callJobLikeDislikeApi(body)
    }

    override fun onSaveClick(position: Int, getJobResponse: GetJobResponse) {
        val body = JsonObject()
        body.addProperty("jobID", getJobResponse.jobID)
        body.addProperty("isSave", !getJobResponse.isSave!!)
        dialog.show()
        jobsViewModel.callJobLikeDislikeApi(body)
    }

    // The extras of MainActivity.selectDetailView; the list reloads in onResume when the detail closes.
    override fun onApplyClick(position: Int, getJobResponse: GetJobResponse) {
        val intent = Intent(context, JobDetailActivity::class.java)
        intent.putExtra("job_id", getJobResponse.jobID as Serializable?)
        intent.putExtra("location", getJobResponse.location)
        intent.putExtra("date", getJobResponse.scheduleDate)
        intent.putExtra("isAccountPreValid", getJobResponse.isAccountPreValid)
        intent.putExtra("isAgreementAccepted", getJobResponse.isAgreementAccepted)
        intent.putExtra("time", getJobResponse.startTime + " - " + getJobResponse.endTime)
        startActivity(intent)
    }
}
