/*
 * Forwards job requests to `JobsRepository` and exposes the repository's LiveData for their
 * results. Apply, list and like/dislike calls start requests and return nothing. Their outcomes
 * are read through the matching getters, and errors through `getApiErrorData`. Each getter stores
 * the repository's instance in its private field before returning it.
 */
package com.zalroro.contractors.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalroro.contractors.model.job.ApplyJobResponse
import com.zalroro.contractors.model.job.GetJobResponse
import com.zalroro.contractors.model.job.JobLikeDislikeResponse
import com.zalroro.contractors.repository.JobsRepository

class JobsViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * The `Application` context lives for the process, so the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Application
    private var repository: JobsRepository

    private var applyjobData: MutableLiveData<ApplyJobResponse> = MutableLiveData()
    private var apiErrorData: MutableLiveData<String> = MutableLiveData()
    private var getJobsData: MutableLiveData<ArrayList<GetJobResponse>> = MutableLiveData()
    private var jobLikeAndDislikeData: MutableLiveData<JobLikeDislikeResponse> = MutableLiveData()

    init {
        repository = JobsRepository(application)
        context = application
    }

    /**
     * The caller builds the request body. The result is read from `getApplyJobData`.
     */
    fun callApplyJobApi(jsonObject: JsonObject) {
        repository.callApplyJobApi(jsonObject)
    }

    /**
     * All four filters go to the repository unchanged. The resulting list arrives through
     * `getMatchedJobData`.
     */
    fun callGetJobsApi(location: String,
                       specialties: String,
                       distance: Int,
                       jobStatusTypeID: String) {
        repository.callGetJobApi(location, specialties, distance, jobStatusTypeID)
    }
    /**
     * The result is read from `getJobLikeDislikeData`.
     */
    fun callJobLikeDislikeApi(jsonObject: JsonObject){
        repository.callLikeDislikeApi(jsonObject)
    }

    fun getApplyJobData(): MutableLiveData<ApplyJobResponse> {
        applyjobData = repository.getapplyJobData()
        return applyjobData
    }

    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }

    fun getMatchedJobData(): MutableLiveData<ArrayList<GetJobResponse>> {
        getJobsData = repository.getMatchedJobData()
        return getJobsData
    }

    /**
     * This returns the same repository stream as `getMatchedJobData`. Suggested and matched job
     * lists therefore arrive on one LiveData, and both getters overwrite the same field.
     */
    fun getSuggestedJobData():MutableLiveData<ArrayList<GetJobResponse>> {
        getJobsData = repository.getMatchedJobData()
        return getJobsData
    }

    /**
     * Each like or dislike response replaces the previous value on this stream.
     */
    fun getJobLikeDislikeData():MutableLiveData<JobLikeDislikeResponse> {
        jobLikeAndDislikeData= repository.getJobLikeDislikeData()
        return jobLikeAndDislikeData
    }


}
