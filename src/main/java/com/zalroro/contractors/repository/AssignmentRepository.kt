/*
 * Fetches assignment lists, three lookup lists and the results of three assignment updates from
 * the backend, and hands each to the UI through its own LiveData. Each call method gets a Retrofit
 * Call from ApiClient and enqueues it wrapped in ApiCallback. A successful HTTP status posts the
 * body to that method's own field. A non-success status posts the response message, and a
 * transport failure posts the throwable's message, both to the one shared apiErrorData. The three
 * update methods first read the saved sign-in data from PrefUtils and send nothing if no access
 * token is stored.
 */
package com.zalroro.contractors.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalroro.contractors.model.assignment.LookupsPropertyType
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the Application so that ApiCallback and PrefUtils get a context that lives as long as the
 * app, not a short-lived Activity.
 */
class AssignmentRepository(var context: Application)
{
    /**
     * Every field is written only with postValue from Retrofit callbacks. If several results are
     * posted before the main thread runs, observers see only the last one.
     */
    private val assignmentData = MutableLiveData<ArrayList<AssignmentResponse>>()
    private val requiremntTypesData = MutableLiveData<ArrayList<LookupsRequirementTypes>>()
    private val terminateData = MutableLiveData<ArrayList<LookupsTerminateReason>>()
    private val propertyData = MutableLiveData<ArrayList<LookupsPropertyType>>()
    private val terminateScheduleAssignment = MutableLiveData<UpdateDataResponse>()
    private val rescheduleAssignment = MutableLiveData<UpdateDataResponse>()
    private val updateAssignmentRescheduleReadFlag = MutableLiveData<UpdateDataResponse>()
    /**
     * Shared by all seven calls, so an observer sees a message but cannot tell which request
     * produced it.
     */
    private val apiErrorData = MutableLiveData<String>()

    //functions
    fun callAssignmentApi(assignmentType: String)
    {
        // If ApiClient returns no Call, the method does nothing: nothing is enqueued, and neither
        // data nor an error is posted.
        val call = ApiClient.getInstance.getAssignments(assignmentType)
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ArrayList<AssignmentResponse>> {
                override fun onResponse(
                    call: Call<ArrayList<AssignmentResponse>>,
                    response: Response<ArrayList<AssignmentResponse>>
                ) {
                    // isSuccessful covers only 2xx codes. A 404, for example, goes to the else
                    // branch and posts the HTTP reason phrase instead of any body.
                    if (response.isSuccessful)
                        // A successful response can still carry a null body, such as a 204.
                        // Observers then receive null, not an empty list.
                        assignmentData.postValue(response.body())
                    else
                        apiErrorData.postValue(response.message())
                }
                override fun onFailure(call: Call<ArrayList<AssignmentResponse>>, t: Throwable) {
                    // Throwable.message can be null, so the error LiveData may emit null.
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }
    fun callLookupsRequirementType()
    {
        // All three lookup methods use lookpsInstance with the same two fixed arguments. Changing
        // them in one place does not change the others.
        val call = ApiClient.lookpsInstance.getLookupsRequirementTypes("IndeHire","US")
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ArrayList<LookupsRequirementTypes>> {
                override fun onResponse(
                    call: Call<ArrayList<LookupsRequirementTypes>>,
                    response: Response<ArrayList<LookupsRequirementTypes>>
                ) {
                    if (response.isSuccessful)
                    {
                        // The list is posted as the server returned it, with no filtering or
                        // sorting.
                        val list =  response.body()
                        requiremntTypesData.postValue(list)
                    }
                    else
                        apiErrorData.postValue(response.message())
                }
                override fun onFailure(call: Call<ArrayList<LookupsRequirementTypes>>, t: Throwable)
                {
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }
    fun callLookupsTerminateReason()
    {
        // Results go to terminateData, which is separate from the requirement and property
        // lookups, so the lookups can load in any order.
        val call = ApiClient.lookpsInstance.getTerminateReason("IndeHire","US")
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ArrayList<LookupsTerminateReason>> {
                override fun onResponse(
                    call: Call<ArrayList<LookupsTerminateReason>>,
                    response: Response<ArrayList<LookupsTerminateReason>>
                ) {
                    if (response.isSuccessful)
                    {
                        val list =  response.body()
                        terminateData.postValue(list)
                    }
                    else
                        apiErrorData.postValue(response.message())
                }
                override fun onFailure(call: Call<ArrayList<LookupsTerminateReason>>, t: Throwable)
                {
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }
    fun callLookupsPropertyTypes()
    {
        // Follows the same enqueue and post pattern as the other two lookup methods, writing only
        // to propertyData.
        val call = ApiClient.lookpsInstance.getPropertyType("IndeHire","US")
        if (call != null) {
            call.enqueue(ApiCallback(context, object : Callback<ArrayList<LookupsPropertyType>> {
                override fun onResponse(
                    call: Call<ArrayList<LookupsPropertyType>>,
                    response: Response<ArrayList<LookupsPropertyType>>
                ) {
                    if (response.isSuccessful)
                    {
                        val list =  response.body()
                        propertyData.postValue(list)
                    }
                    else
                        apiErrorData.postValue(response.message())
                }
                override fun onFailure(call: Call<ArrayList<LookupsPropertyType>>, t: Throwable)
                {
                    apiErrorData.postValue(t.message)
                }
            }))
        }
    }
    fun callTerminateScheduleAssignmentApi(obj: JsonObject)
    {
        // Reads the stored sign-in data on every call, so signing out between calls takes effect
        // at once.
        val data    = PrefUtils.getSignInData(context)

        // Without a stored token the request is skipped silently. No value is posted to either
        // LiveData, so an observer waiting for a result gets nothing.
        if(data?.result?.accessToken?.token !=null)
        {
            // The JsonObject is passed through unchanged, so the caller must build the full
            // request body the endpoint expects.
            val call = ApiClient.postInstance.terminateScheduleAssignment(obj)
            if (call != null) {
                call.enqueue(ApiCallback(context, object : Callback<UpdateDataResponse> {
                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful)
                            terminateScheduleAssignment.postValue(response.body())
                        else
                            apiErrorData.postValue(response.message())
                    }
                    override fun onFailure(call: Call<UpdateDataResponse>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }
                }))
            }
        }
    }
    fun callRescheduleAssignmentApi(obj: JsonObject)
    {
        val data    = PrefUtils.getSignInData(context)
        // The same token gate as the terminate call: with no token, nothing is sent or posted.
        if(data?.result?.accessToken?.token !=null)
        {
            // Its success result goes to rescheduleAssignment, and its failures share apiErrorData
            // with every other call.
            val call = ApiClient.postInstance.rescheduleAssignment(obj)
            if (call != null) {
                call.enqueue(ApiCallback(context, object : Callback<UpdateDataResponse> {
                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful)
                            rescheduleAssignment.postValue(response.body())
                        else
                            apiErrorData.postValue(response.message())
                    }
                    override fun onFailure(call: Call<UpdateDataResponse>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }
                }))
            }
        }
    }

    fun callUpdateAssignmentRescheduleReadFlag(obj: JsonObject)
    {
        val data    = PrefUtils.getSignInData(context)
        // The same token gate as the other two update calls.
        if(data?.result?.accessToken?.token !=null)
        {
            // Its result lands in updateAssignmentRescheduleReadFlag, separate from the reschedule
            // result, so the two can be observed apart.
            val call = ApiClient.postInstance.updateAssignmentRescheduleReadFlag(obj)
            if (call != null) {
                call.enqueue(ApiCallback(context, object : Callback<UpdateDataResponse> {
                    override fun onResponse(
                        call: Call<UpdateDataResponse>,
                        response: Response<UpdateDataResponse>
                    ) {
                        if (response.isSuccessful)
                            updateAssignmentRescheduleReadFlag.postValue(response.body())
                        else
                            apiErrorData.postValue(response.message())
                    }
                    override fun onFailure(call: Call<UpdateDataResponse>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }
                }))
            }
        }
    }
    //Getter for variable
    fun getAssignmentData(): MutableLiveData<ArrayList<AssignmentResponse>> {
        // Returns the MutableLiveData itself, so any holder can also set values on it. Every
        // caller shares this one instance.
        return assignmentData
    }
    fun getRequirementTypeData(): MutableLiveData<ArrayList<LookupsRequirementTypes>> {
        return requiremntTypesData
    }
    fun getTerminateReasonData(): MutableLiveData<ArrayList<LookupsTerminateReason>> {
        return terminateData
    }
    fun getPropertyTypeData(): MutableLiveData<ArrayList<LookupsPropertyType>> {
        return propertyData
    }
    fun getTerminateScheduleAssignmentData(): MutableLiveData<UpdateDataResponse> {
        return terminateScheduleAssignment
    }
    fun getRescheduleAssignmentData(): MutableLiveData<UpdateDataResponse> {
        return rescheduleAssignment
    }
    fun getAssignmentRescheduleReadFlagData(): MutableLiveData<UpdateDataResponse> {
        return updateAssignmentRescheduleReadFlag
    }
    /**
     * Every call in this class posts its failures here, whether an HTTP error or a network
     * failure.
     */
    fun getApiError(): MutableLiveData<String> {
        return apiErrorData
    }
}
