/*
 * Serves three report lists (QA failure, submitted and approved). Each call method forwards a
 * statusTypeID to ReportRepository, and the matching get method swaps its field for the
 * repository's LiveData and returns it. Errors are read through getErrorData.
 */
package com.zalroro.contractors.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalroro.contractors.model.report.ReportResponse
import com.zalroro.contractors.repository.ReportRepository

class ReportViewModel(application: Application) : AndroidViewModel(application) {
    private var context = application
    private var qaFailureReportData = MutableLiveData<ArrayList<ReportResponse>>()
    private var submitReportData = MutableLiveData<ArrayList<ReportResponse>>()
    private var approvedReportData = MutableLiveData<ArrayList<ReportResponse>>()
    private var apiErrorData = MutableLiveData<String>()

    /**
     * Must stay below context, because property initializers run from top to bottom.
     */
    private var repository: ReportRepository = ReportRepository(context)

    /**
     * statusTypeID is passed on unchanged as a String, and the same holds for the submitted and
     * approved calls.
     */
    fun callQaFailureReportApi(statusTypeID: String) {
        repository.qaFailureReport(statusTypeID)
    }

    fun callSubmittedReportApi(statusTypeID: String) {
        repository.submittedReport(statusTypeID)
    }

    fun callApprovedReportApi(statusTypeID: String) {
        repository.approvedReport(statusTypeID)
    }

    fun getQaFailureReportData(): MutableLiveData<ArrayList<ReportResponse>> {
        qaFailureReportData = repository.getQaFailureReportData()
        return qaFailureReportData
    }

    fun getSubmittedReportData(): MutableLiveData<ArrayList<ReportResponse>> {
        submitReportData = repository.getSubmittedReportData()
        return submitReportData
    }

    fun getApprovedReportData(): MutableLiveData<ArrayList<ReportResponse>> {
        approvedReportData = repository.getApprovedReportData()
        return approvedReportData
    }

    /**
     * A single error channel shared by all three report requests.
     */
    fun getErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getErrorData()
        return apiErrorData
    }
}
