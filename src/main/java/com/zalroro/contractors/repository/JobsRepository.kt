/*
 * Sends job applications, job searches and like/dislike requests to the backend, and exposes each
 * result through its own LiveData. Every method takes a Retrofit Call from ApiClient and enqueues
 * it wrapped in ApiCallback. It posts the body on a successful status, or the response message or
 * throwable message to the shared apiErrorData otherwise. Unlike the assignment update calls, none
 * of these methods checks for a stored sign-in token before sending.
 */
package com.zalroro.contractors.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalroro.contractors.model.job.ApplyJobResponse
import com.zalroro.contractors.model.job.GetJobResponse
import com.zalroro.contractors.model.job.JobLikeDislikeResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JobsRepository(var context: Application)
{
    /**
     * A single error channel for all three calls, so the source of a message cannot be told from
     * the message alone.
     */
    private val apiErrorData = MutableLiveData<String>()
    private val applyjobData = MutableLiveData<ApplyJobResponse>()
    private val getJobsData = MutableLiveData<ArrayList<GetJobResponse>>()
    private val jobLikeAndDislikeData = MutableLiveData<JobLikeDislikeResponse>()
    //functions
    fun callApplyJobApi(jsonObject: JsonObject){
        // A null Call from ApiClient means the method returns without posting anything.
        val call = ApiClient.postInstance.applyJobData(jsonObject)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ApplyJobResponse> {
                override fun onResponse(
                    call: Call<ApplyJobResponse>,
                    response: Response<ApplyJobResponse>
                ) {
                   if(response.isSuccessful){
                       // The body may be null even on success, and it is posted as is.
                       applyjobData.postValue(response.body())
                   }
                    else{
                       apiErrorData.postValue(response.message())
                   }
                }
                override fun onFailure(call: Call<ApplyJobResponse>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }
    /**
     * All four arguments go unchanged to getJobData. No range checks are made here, so distance
     * reaches the server even if it is zero or negative.
     */
    fun callGetJobApi(location: String, specialties: String, distance:Int ,  JobStatusTypeID: String) {
        val call = ApiClient.getInstance.getJobData(location, specialties,distance ,JobStatusTypeID)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ArrayList<GetJobResponse>> {
                override fun onResponse(
                    call: Call<ArrayList<GetJobResponse>>,
                    response: Response<ArrayList<GetJobResponse>>
                ) {
                    if(response.isSuccessful)
                        // Each search replaces the previous list in getJobsData. Results are not
                        // appended.
                        getJobsData.postValue(response.body())
                    else
                        apiErrorData.postValue(response.message())
                }
                override fun onFailure(call: Call<ArrayList<GetJobResponse>>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }
    fun callLikeDislikeApi(jsonObject: JsonObject)
    {
        // The JsonObject must already hold the body the like/dislike endpoint expects, since it is
        // forwarded untouched.
        val call = ApiClient.postInstance.jobLikeAndDislike(jsonObject)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<JobLikeDislikeResponse> {
                override fun onResponse(call: Call<JobLikeDislikeResponse>, response: Response<JobLikeDislikeResponse>)
                {
                    if(response.isSuccessful)
                        jobLikeAndDislikeData.postValue(response.body())
                    else
                        apiErrorData.postValue(response.message())
                }
                override fun onFailure(call: Call<JobLikeDislikeResponse>, t: Throwable) {
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }

    //getter
    fun getapplyJobData(): MutableLiveData<ApplyJobResponse> {
        return applyjobData
    }
    /**
     * Returns the LiveData filled by callGetJobApi.
     */
    fun getMatchedJobData(): MutableLiveData<ArrayList<GetJobResponse>> {
        return getJobsData
    }
    fun getJobLikeDislikeData(): MutableLiveData<JobLikeDislikeResponse> {
        return jobLikeAndDislikeData
    }
    /**
     * Both HTTP errors and transport failures from all three calls arrive here. A failure's
     * message can be null.
     */
    fun getApiError(): MutableLiveData<String> {
        return apiErrorData
    }

}
