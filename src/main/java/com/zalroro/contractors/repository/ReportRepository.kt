/*
 * Loads three lists of reports, each filtered by a status type ID, through the GET Retrofit client
 * and publishes each list in its own LiveData. Each request method enqueues asynchronously inside
 * ApiCallback. Success posts the body to that method's LiveData, and any failure or non-2xx reply
 * posts a message into one error LiveData shared by all three. The methods return nothing, so
 * callers observe the getters and trigger loads in any order.
 */
package com.zalroro.contractors.repository

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zalroro.contractors.model.report.ReportResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportRepository(var context:Application) {

    /**
     * One error stream serves all three report loads, so this value alone cannot show which list
     * failed.
     */
    private var apiErrorData= MutableLiveData<String>()
    private var qaFailureReportData= MutableLiveData<ArrayList<ReportResponse>>()
    private var submitReportData= MutableLiveData<ArrayList<ReportResponse>>()
    private var approvedReportData= MutableLiveData<ArrayList<ReportResponse>>()


    /**
     * statusTypeID is passed unchanged to the endpoint. If two calls are in flight, whichever
     * response arrives last is the list left in qaFailureReportData. If getGetInstance returns
     * null, no request is made.
     */
    fun qaFailureReport(statusTypeID: String)
    {
        val qaFailureReportCall = ApiClient.getGetInstance()?.qaFailureReport(statusTypeID)
        qaFailureReportCall?.enqueue(ApiCallback(context,object : Callback<ArrayList<ReportResponse>> {
            override fun onFailure(call: Call<ArrayList<ReportResponse>>, t: Throwable) {

                apiErrorData.postValue(t.message)
            }
            override fun onResponse(
                call: Call<ArrayList<ReportResponse>>,
                response: Response<ArrayList<ReportResponse>>
            ) {

                // Only 2xx replies reach this LiveData; the body can be null for an empty reply
                // and is posted as-is.
                if(response.isSuccessful){
                    qaFailureReportData.postValue(response.body())

                }else{
                    apiErrorData.postValue(response.message())
                }


            }
        }))
    }

    /**
     * Follows the same pattern as qaFailureReport but targets the submitted-report call and fills
     * submitReportData.
     */
    fun submittedReport(statusTypeID: String)
    {
        val submitReportCall = ApiClient.getGetInstance()?.submittedReport(statusTypeID)
        submitReportCall?.enqueue(ApiCallback(context,object : Callback<ArrayList<ReportResponse>> {
            override fun onFailure(call: Call<ArrayList<ReportResponse>>, t: Throwable) {

                apiErrorData.postValue(t.message)
            }
            override fun onResponse(
                call: Call<ArrayList<ReportResponse>>,
                response: Response<ArrayList<ReportResponse>>
            ) {
                if(response.isSuccessful){
                    submitReportData.postValue(response.body())

                }else{
                    apiErrorData.postValue(response.message())
                }

            }
        }))
    }

    /**
     * Follows the same pattern again for approved reports, filling approvedReportData; errors
     * still go to the shared apiErrorData.
     */
    fun approvedReport(statusTypeID: String)
    {
        val approvedReportCall = ApiClient.getGetInstance()?.approvedReport(statusTypeID)
        approvedReportCall?.enqueue(ApiCallback(context,object : Callback<ArrayList<ReportResponse>> {
            override fun onFailure(call: Call<ArrayList<ReportResponse>>, t: Throwable) {

                apiErrorData.postValue(t.message)
            }
            override fun onResponse(
                call: Call<ArrayList<ReportResponse>>,
                response: Response<ArrayList<ReportResponse>>
            ) {
                if(response.isSuccessful){
                    approvedReportData.postValue(response.body())

                }else{
                    apiErrorData.postValue(response.message())
                }

            }
        }))
    }

    /**
     * Returns the live instance the callbacks post to, so an observer registered once keeps
     * receiving every later load.
     */
    fun getQaFailureReportData(): MutableLiveData<ArrayList<ReportResponse>> {

        return qaFailureReportData
    }

    fun getSubmittedReportData(): MutableLiveData<ArrayList<ReportResponse>> {

        return submitReportData
    }

    fun getApprovedReportData(): MutableLiveData<ArrayList<ReportResponse>> {

        return approvedReportData
    }

    /**
     * Carries Throwable.message, which can be null, on a network failure, or the HTTP status
     * message on a non-2xx reply.
     */
    fun getErrorData(): MutableLiveData<String> {

        return apiErrorData
    }

}
