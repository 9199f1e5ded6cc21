/*
 * Passes assignment requests to `AssignmentRepository` and exposes the repository's LiveData for
 * their results. Each `call…` method starts a request and returns nothing. Its outcome is read
 * through the matching `get…` LiveData, and errors are read through `getApiErrorData`. Each `get…`
 * method replaces its private field with the repository's instance before returning it. The
 * field's initial `MutableLiveData` is therefore never what callers observe.
 */
package com.zalroro.contractors.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalroro.contractors.model.assignment.LookupsPropertyType
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.repository.AssignmentRepository

class AssignmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This holds the `Application`, which lives as long as the process, not an activity. The lint
     * warning is suppressed for that reason.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Application
    private var repository: AssignmentRepository


    /**
     * These starting values are placeholders. The first call to the matching getter overwrites
     * each one with the repository's object.
     */
    private var apiErrorData: MutableLiveData<String> = MutableLiveData()
    private var assignmentData: MutableLiveData<ArrayList<AssignmentResponse>> = MutableLiveData()
    private var requiremntTypesData: MutableLiveData<ArrayList<LookupsRequirementTypes>> =
        MutableLiveData()
    private var terminateScheduleAssignment: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var terminateData: MutableLiveData<ArrayList<LookupsTerminateReason>> = MutableLiveData()
    private var propertyData: MutableLiveData<ArrayList<LookupsPropertyType>> = MutableLiveData()
    private var rescheduleAssignment: MutableLiveData<UpdateDataResponse> = MutableLiveData()
    private var updateAssignmentRescheduleReadFlag: MutableLiveData<UpdateDataResponse> =
        MutableLiveData()

    init {
        repository = AssignmentRepository(application)
        context = application
    }

    /**
     * The type string goes to the repository unchanged. The resulting list arrives through
     * `getAssignment`.
     */
    fun callGetAssignmentApi(type:String) {
        repository.callAssignmentApi(type)
    }

    fun callLookupsRequirementTypeApi(){
        repository.callLookupsRequirementType()
    }

    fun callLookupsTerminateReasonApi(){
        repository.callLookupsTerminateReason()
    }

    fun callLookupsPropertyTypesApi(){
        repository.callLookupsPropertyTypes()
    }

    /**
     * The caller builds the request body. The response is read from
     * `getTerminateSchduleAssignment`.
     */
    fun callTerminateScheduleAssignment(obj: JsonObject){
        repository.callTerminateScheduleAssignmentApi(obj)
    }

    /**
     * The response is read from `getRescheduleAssignment`.
     */
    fun callRescheduleAssignment(obj: JsonObject){
        repository.callRescheduleAssignmentApi(obj)
    }

    /**
     * The response is read from `getRescheduleReadFlagData`.
     */
    fun callUpdateAssignmentRescheduleReadFlag(obj: JsonObject){
        repository.callUpdateAssignmentRescheduleReadFlag(obj)
    }

    /**
     * Callers should observe the returned object. Calling this again reassigns the field but
     * returns whatever the repository gives.
     */
    fun getAssignment(): MutableLiveData<ArrayList<AssignmentResponse>> {
        assignmentData = repository.getAssignmentData()
        return assignmentData
    }

    fun getRequirementTypeData(): MutableLiveData<ArrayList<LookupsRequirementTypes>> {
        requiremntTypesData = repository.getRequirementTypeData()
        return  requiremntTypesData
    }

    fun getTerminateSchduleAssignment() : MutableLiveData<UpdateDataResponse>{
        terminateScheduleAssignment = repository.getTerminateScheduleAssignmentData()
        return terminateScheduleAssignment
    }
    fun getRescheduleAssignment() : MutableLiveData<UpdateDataResponse>{
        rescheduleAssignment = repository.getRescheduleAssignmentData()
        return rescheduleAssignment
    }

    fun getRescheduleReadFlagData() : MutableLiveData<UpdateDataResponse>{
        updateAssignmentRescheduleReadFlag = repository.getAssignmentRescheduleReadFlagData()
        return updateAssignmentRescheduleReadFlag
    }
    fun getTerminateReasonData(): MutableLiveData<ArrayList<LookupsTerminateReason>> {
        terminateData = repository.getTerminateReasonData()
        return terminateData
    }

    fun getPropertyTypeData(): MutableLiveData<ArrayList<LookupsPropertyType>> {
        propertyData = repository.getPropertyTypeData()
        return propertyData
    }
    /**
     * This single stream carries the API errors for every request this view model starts, since
     * they all go through one repository.
     */
    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }

}
