/*
 * Connects the profile screens to ProfileRepository and holds no logic of its own. Each call
 * method passes its arguments unchanged to one repository request and returns nothing, so its
 * outcome can only be seen through a LiveData that a get method hands out. Each get method
 * replaces its private field with the LiveData the repository returns and gives back that same
 * object, so observers end up attached to instances the repository owns rather than the ones
 * created here. Request failures are read through getApiErrorData, and onCleared only writes a log
 * line.
 */
package com.zalroro.contractors.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.zalroro.contractors.model.home.GetHomeResponse
import com.zalroro.contractors.model.profile.BackgroundCheckResponse
import com.zalroro.contractors.model.profile.EducationPostResponse
import com.zalroro.contractors.model.profile.EmploymentPostResponse
import com.zalroro.contractors.model.profile.EquipmentDocumentResponse
import com.zalroro.contractors.model.profile.ExperienceRating
import com.zalroro.contractors.model.profile.LookupsAvailabilityStatus
import com.zalroro.contractors.model.profile.LookupsChildCertification
import com.zalroro.contractors.model.profile.LookupsClientReviewReason
import com.zalroro.contractors.model.profile.LookupsDegreeTypes
import com.zalroro.contractors.model.profile.LookupsParentCertification
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.model.profile.ProfileSettingModel
import com.zalroro.contractors.model.profile.ProfileSummaryPostResponse
import com.zalroro.contractors.model.profile.UpdateDataResponse
import com.zalroro.contractors.model.profile.WorkPreferencePostResponse
import com.zalroro.contractors.repository.ProfileRepository
import com.zalroro.contractors.uploadfile.FileUploadResponseModel
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * As an AndroidViewModel it receives the Application rather than an Activity, so the repository
 * built from it does not hold on to any single screen's context.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Used only by the log line in onCleared.
     */
    private val TAG = "ProfileViewModel"
    /**
     * Kotlin runs property initializers from top to bottom, so this must stay above repository;
     * declared below it, ProfileRepository would be built while context is still unset.
     */
    private var context = application
    /**
     * Like every LiveData field below, the instance created here is replaced the first time its
     * get method runs, and it is never returned before that, so no observer ever sees one of these
     * initial objects.
     */
    private var apiErrorData = MutableLiveData<String>()

    private var profileGetData = MutableLiveData<ProfileGetResponse>()

    /**
     * Nothing in this class copies or filters these lists, so an observer receives exactly the
     * ArrayList the repository's LiveData carries.
     */
    private var lookupsAvailabilityStatusData = MutableLiveData<ArrayList<LookupsAvailabilityStatus>>()
    private var lookupsParentCertificationData = MutableLiveData<ArrayList<LookupsParentCertification>>()
    private var lookupsChildCertificationData = MutableLiveData<ArrayList<LookupsChildCertification>>()
    private var lookupsDegreeTypesData = MutableLiveData<ArrayList<LookupsDegreeTypes>>()
    private var workPreferencePostData = MutableLiveData<WorkPreferencePostResponse>()
    private var updateProfileVisiblity = MutableLiveData<UpdateDataResponse>()
    private var educationPostData = MutableLiveData<EducationPostResponse>()
    private var updateEducationPostData = MutableLiveData<EducationPostResponse>()
    private var employmentPostData = MutableLiveData<EmploymentPostResponse>()
    private var profileSummaryPostData = MutableLiveData<ProfileSummaryPostResponse>()
    private var languageUpdateData = MutableLiveData<UpdateDataResponse>()
    private var updateInsuranceDesignationData = MutableLiveData<UpdateDataResponse>()
    private var updateLossTypeExpertiseData = MutableLiveData<UpdateDataResponse>()
    private var backgroundCheckData = MutableLiveData<BackgroundCheckResponse>()
    private var updateSofwareKnowledgeData = MutableLiveData<UpdateDataResponse>()
    private var adjusterAcceptAgreementpostApiData = MutableLiveData<UpdateDataResponse>()
    private var certificationpostApiData = MutableLiveData<UpdateDataResponse>()

    /**
     * Profile-setting results follow the same pattern: each field is overwritten by the matching
     * repository getter before it is returned.
     */
    private var profileSettingGetData = MutableLiveData<ProfileSettingModel>()
    private var profileSettingUpdatePrsonalInfoData = MutableLiveData<UpdateDataResponse>()
    private var profileSettingXactnetData = MutableLiveData<UpdateDataResponse>()
    private var profileSettingUpdateInsuranceData = MutableLiveData<UpdateDataResponse>()
    private var profileUpdateEquipmentData = MutableLiveData<UpdateDataResponse>()

    private var profileUpdateTravelDistanceData = MutableLiveData<UpdateDataResponse>()
    /**
     * The profile image is carried as raw bytes, and turning them into a bitmap is left to whoever
     * observes getProfileImageData.
     */
    private var profileImageData = MutableLiveData<ByteArray>()
    private var uploadInsuranceData = MutableLiveData<FileUploadResponseModel>()
    private var uploadCertificateData = MutableLiveData<ImageUploadResponseModel>()
    private var updateinsuranceData = MutableLiveData<FileUploadResponseModel>()
    private var uploadProfileImageResponse = MutableLiveData<ImageUploadResponseModel>()

    private var homepageDetailData = MutableLiveData<GetHomeResponse>()

    private var uploadEquipmentData = MutableLiveData<UpdateDataResponse>()
    private var getEquipmentData = MutableLiveData<EquipmentDocumentResponse>()
    private var uploadEquipmentDocumentData = MutableLiveData<ImageUploadResponseModel>()
    private var getExperienceRating = MutableLiveData<ArrayList<ExperienceRating>>()

    private var lookUpsClientReviewReason = MutableLiveData<ArrayList<LookupsClientReviewReason>>()



    /**
     * Created once per view model. A get method can only observe a call method's request because
     * both of them go through this single instance.
     */
    private var repository: ProfileRepository = ProfileRepository(context)

    /**
     * Starts the request only; the profile itself is read through getProfileData.
     */
    fun callProfileGetApi() {
        repository.callProfileGetApi()
    }

    fun callLookupsAvailabilityStatusApi() {
        repository.getLookupsAvailabilityStatus()
    }

    fun callParentCertificationStatusApi() {
        repository.getLookupsParentCertification()
    }

    fun callChildCertificationStatusApi() {
        repository.getLookupsChildCertification()
    }

    fun callDegreeTypesApi() {
        repository.getLookupsDegreeTypes()
    }

    /**
     * JsonObject bodies are neither checked nor copied here, so if a caller changes the object
     * after this call, the change is made to the same object the repository received.
     */
    fun callWorkPreferenceApi(objects: JsonObject) {
        repository.sendWorkPreferenceData(objects)
    }

    fun callProfileVisibilityApi(objects: JsonObject) {
        repository.callUpdateProfileVisiblity(objects)
    }

    fun callEducationPostApi(objects: JsonObject) {
        repository.sendEducationData(objects)
    }

    /**
     * The id and the body travel as separate arguments, so callUpdateEducationPostApi(7, body)
     * forwards 7 and body in that order; the result is read through getUpdateEducationPostData.
     */
    fun callUpdateEducationPostApi(educationId: Int, objects: JsonObject) {
        repository.updateEducationData(educationId, objects)
    }

    /**
     * Forwarded like the update, with both the id and a body.
     */
    fun callDeleteEducationPostApi(educationId: Int, objects: JsonObject) {
        repository.deleteEducationData(educationId, objects)
    }

    fun callEmploymentPostApi(objects: JsonObject) {
        repository.sendEmploymentData(objects)
    }

    fun callUpdateEmploymentPostApi(employmentId: Int, objects: JsonObject) {
        repository.updateEmploymentData(employmentId, objects)
    }

    fun callDeleteEmploymentPostApi(employmentId: Int, objects: JsonObject) {
        repository.deleteEmploymentData(employmentId, objects)
    }

    fun callProfileSummaryPostApi(objects: JsonObject) {
        repository.sendProfileSummaryData(objects)
    }

    fun callLanguageUpdateApi(objects: JsonObject) {
        repository.updateLangugaeData(objects)
    }

    fun callInsuranceDesignationUpdateApi(objects: JsonObject) {
        repository.updateInsuranceDesignation(objects)
    }

    fun callLossTypeExpertiseUpdateApi(objects: JsonObject) {
        repository.updateLossTypeExpertise(objects)
    }

    fun callEquipmentUpdateApi(objects: JsonObject) {
        repository.updateEquipmentData(objects)
    }

    fun callBackgroundCheckApi(objects: JsonObject) {
        repository.backgroundCheck(objects)
    }

    //update Software knowledge
    fun callUpdateSoftwareKnowledgeApi(objects: JsonObject) {
        repository.updateSofwareKnowledge(objects)
    }

    /**
     * Takes the signature as a plain String rather than a JsonObject; the result is read through
     * getAdjusterAcceptAgreementData.
     */
    fun callAdjusterAcceptAgreementpostApi(eSign: String) {
        repository.sendAdjusterAcceptAgreement(eSign)
    }

    fun callCertificationpostApi(objects: JsonObject) {
        repository.sendCertificationData(objects)

    }

    fun callUpdateCertificationpostApi(objects: JsonObject) {
        repository.updateCertificationData(objects)

    }

    /**
     * Unlike the education and employment deletes, no separate id is passed here, so anything that
     * identifies the certification must travel inside objects.
     */
    fun callDeleteCertificationpostApi(objects: JsonObject) {
        repository.deleteCertificationData(objects)
    }

    fun callProfileSettingGetApi() {
        repository.callProfileSettingGetApi()
    }

    fun callProfileSettingUpdatePersonalInfoApi(objects: JsonObject) {
        repository.updateProfileSettingPersonalInfo(objects)
    }

    fun callProfileSettingUpdateXactnetInfoApi(objects: JsonObject) {
        repository.updateProfileSettingXactnet(objects)
    }

    /**
     * Adding and updating Xactnet details are separate repository requests, but both take the same
     * kind of JsonObject; getProfileSettingXactnetInfo returns the repository's update-data
     * LiveData.
     */
    fun callProfileSettingAddXactnetInfoApi(objects: JsonObject) {
        repository.addProfileSettingXactnet(objects)
    }

    fun callProfileUpdateTravelDistanceApi(objects: JsonObject) {
        repository.callUpdateTravelDistanceData(objects)
    }

    /**
     * The id is a String here, while the education and employment ids are Int; the bytes arrive
     * through getProfileImageData.
     */
    fun callGetProfileImageApi(id: String) {
        repository.getProfileImage(id)
    }

    fun callGetExperienceRatingApi() {
        repository.callExperienceRatingData()
    }

    /**
     * The file part is nullable and is forwarded without a check, so a null body reaches the
     * repository as is. The four text fields are RequestBody values that the caller builds.
     */
    fun callUploadInsuranceDocument(body: MultipartBody.Part?, insurerName: RequestBody, coverageAmount: RequestBody, effectiveDate: RequestBody, expirationDate: RequestBody) {
        repository.callUploadInsuranceDocument(body, insurerName, coverageAmount, effectiveDate, expirationDate)
    }

    /**
     * insuranceDetailIDs and insuranceDetailID are two separate arguments and are forwarded in the
     * same positions, so swapping them at the call site would send each value under the other's
     * name. The result comes from getUpdateInsuranceData, not getUploadInsuranceData.
     */
    fun callUpdateInsuranceDocument(body: MultipartBody.Part?, insuranceDetailIDs: RequestBody, insurerName: RequestBody, coverageAmount: RequestBody, effectiveDate: RequestBody, expirationDate: RequestBody, insuranceDetailID: RequestBody) {
        repository.callUpdateInsuranceDocument(body, insuranceDetailIDs, insurerName, coverageAmount, effectiveDate, expirationDate, insuranceDetailID)
    }

    /**
     * The result is read through getUploadedProfileImageData.
     */
    fun callUploadProfileImage(body: MultipartBody.Part?) {
        repository.callUploadProfileImage(body)
    }

    /**
     * The result is read through getUploadCertificateDocumentData.
     */
    fun callUploadCertificateDocument(body: MultipartBody.Part?) {
        repository.callUploadCertificateDocument(body)
    }

    fun callGetHomePageDetailApi() {
        repository.callHomePageDetailGetApi()
    }

    /**
     * Sends a JsonObject, while callUploadEquipmentDocumentApi below sends a multipart file; the
     * two go to different repository methods.
     */
    fun callUploadEquipmentDataApi(obj: JsonObject) {
        repository.callUploadEquipmentDocumentApi(obj)
    }

    fun callGetEquipmentApi() {
        repository.callGetEquipmentDataApi()
    }
    fun callLookUpsClientReviewReason() {
        repository.callLookupsClientReviewReason()
    }


    /**
     * Because the field is overwritten on every call, whatever it held before is dropped, and the
     * caller gets the repository's own LiveData object rather than a wrapper around it.
     */
    fun getHomeDetailApi(): MutableLiveData<GetHomeResponse> {
        homepageDetailData = repository.getHomeDetailData()
        return homepageDetailData
    }

    /**
     * Multipart counterpart of callUploadEquipmentDataApi; the body may be null and is not
     * checked.
     */
    fun callUploadEquipmentDocumentApi(body: MultipartBody.Part?) {
        repository.callUploadEquipmentDocument(body)
    }

    /**
     * Pairs with callGetProfileImageApi.
     */
    fun getProfileImageData(): MutableLiveData<ByteArray> {
        profileImageData = repository.getProfileImageData()
        return profileImageData
    }

    fun getProfileSettingXactnetInfo(): MutableLiveData<UpdateDataResponse> {
        profileSettingXactnetData = repository.getProfileSettingXactnetInfoupdateData()
        return profileSettingXactnetData
    }

    fun getProfileSettingUpdateInsuranceInfo(): MutableLiveData<UpdateDataResponse> {
        profileSettingUpdateInsuranceData = repository.getProfileSettingInsuranceInfoupdateData()
        return profileSettingUpdateInsuranceData
    }

    fun getProfileSettingUpdatePersonalInfo(): MutableLiveData<UpdateDataResponse> {
        profileSettingUpdatePrsonalInfoData = repository.getProfileSettingPersonalInfoupdateData()
        return profileSettingUpdatePrsonalInfoData
    }

    fun getProfileSettingData(): MutableLiveData<ProfileSettingModel> {
        profileSettingGetData = repository.getProfileSettingData()
        return profileSettingGetData
    }

    fun getLanguageUpdateData(): MutableLiveData<UpdateDataResponse> {
        languageUpdateData = repository.getLanguageUpdateData()
        return languageUpdateData
    }

    fun getEquipmentUpdateData(): MutableLiveData<UpdateDataResponse> {
        profileUpdateEquipmentData = repository.getProfileEquipmentupdateData()
        return profileUpdateEquipmentData
    }

    fun getProfileUpdateTravelDistanceData(): MutableLiveData<UpdateDataResponse> {
        profileUpdateTravelDistanceData = repository.getupdateTravelDistanceData()
        return profileUpdateTravelDistanceData
    }

    fun getUpdateProfileVisiblityData(): MutableLiveData<UpdateDataResponse> {
        updateProfileVisiblity = repository.getupdateProfileVisiblity()
        return updateProfileVisiblity
    }

    /**
     * Both this method and getUpdatedCertificationResponseData write to certificationpostApiData,
     * so the field holds whichever was fetched last; each caller still receives the object its own
     * method returned.
     */
    fun getCertificationResponseData(): MutableLiveData<UpdateDataResponse> {
        certificationpostApiData = repository.getCertificationData()
        return certificationpostApiData
    }  fun postUploadEquipmentData(): MutableLiveData<UpdateDataResponse> {
        uploadEquipmentData = repository.postUploadEquipmentData()
        return uploadEquipmentData
    } fun getEquipmentData(): MutableLiveData<EquipmentDocumentResponse> {
        getEquipmentData = repository.getEquipmentData()
        return getEquipmentData
    }

    /**
     * Shares its field with getCertificationResponseData but reads a different repository getter.
     */
    fun getUpdatedCertificationResponseData(): MutableLiveData<UpdateDataResponse> {
        certificationpostApiData = repository.getUpdatedCertificationData()
        return certificationpostApiData
    }

    fun getAdjusterAcceptAgreementData(): MutableLiveData<UpdateDataResponse> {
        adjusterAcceptAgreementpostApiData = repository.getAdjusterAgreementData()
        return adjusterAcceptAgreementpostApiData
    }

    fun getUpdateSofwareKnowledgeData(): MutableLiveData<UpdateDataResponse> {
        updateSofwareKnowledgeData = repository.getUpdateSoftwareKnowledgeData()
        return updateSofwareKnowledgeData
    }

    fun getProfileData(): MutableLiveData<ProfileGetResponse> {
        profileGetData = repository.getProfileData()
        return profileGetData
    }

    fun getWorkPreferenceData(): MutableLiveData<WorkPreferencePostResponse> {
        workPreferencePostData = repository.getWorkPreferenceData()
        return workPreferencePostData
    }

    fun getEducationPostData(): MutableLiveData<EducationPostResponse> {
        educationPostData = repository.getEducationPostData()
        return educationPostData
    }

    fun getupdateInsuranceDesignationData(): MutableLiveData<UpdateDataResponse> {
        updateInsuranceDesignationData = repository.getupdateInsuranceDesignationData()
        return updateInsuranceDesignationData
    }

    fun getupdateLossTypeExpertiseData(): MutableLiveData<UpdateDataResponse> {
        updateLossTypeExpertiseData = repository.getupdateLossTypeExpertiseData()
        return updateLossTypeExpertiseData
    }

    fun getUpdateEducationPostData(): MutableLiveData<EducationPostResponse> {
        updateEducationPostData = repository.getEducationUpdatePostData()
        return updateEducationPostData
    }

    fun getBackgroundCheckData(): MutableLiveData<BackgroundCheckResponse> {
        backgroundCheckData = repository.getBackgroundCheckData()
        return backgroundCheckData
    }

    fun getEmploymentPostData(): MutableLiveData<EmploymentPostResponse> {
        employmentPostData = repository.getEmploymentPostData()
        return employmentPostData
    }

    fun getProfileSummaryPostData(): MutableLiveData<ProfileSummaryPostResponse> {
        profileSummaryPostData = repository.getProfileSummaryPostData()
        return profileSummaryPostData
    }

    fun getLookupsAvailabilityStatusData(): MutableLiveData<ArrayList<LookupsAvailabilityStatus>> {
        lookupsAvailabilityStatusData = repository.getLookupsAvailabilityStatusData()
        return lookupsAvailabilityStatusData
    }

    fun getLookupsParentCertificationData(): MutableLiveData<ArrayList<LookupsParentCertification>> {
        lookupsParentCertificationData = repository.getLookupsParentCertificationData()
        return lookupsParentCertificationData
    }

    fun getLookupsChildCertificationData(): MutableLiveData<ArrayList<LookupsChildCertification>> {
        lookupsChildCertificationData = repository.getLookupsChildCertificationData()
        return lookupsChildCertificationData
    }

    fun getLookupsDegreeTypesData(): MutableLiveData<ArrayList<LookupsDegreeTypes>> {
        lookupsDegreeTypesData = repository.getLookupsDegreeTypesData()
        return lookupsDegreeTypesData
    }

    fun getUpdateInsuranceData(): MutableLiveData<FileUploadResponseModel> {
        updateinsuranceData = repository.getUpdateInsuraceDocumentData()
        return updateinsuranceData
    }

    fun getUploadInsuranceData(): MutableLiveData<FileUploadResponseModel> {
        uploadInsuranceData = repository.getUploadInsuraceDocumentData()
        return uploadInsuranceData
    }

    fun getUploadedProfileImageData(): MutableLiveData<ImageUploadResponseModel> {
        uploadProfileImageResponse = repository.getUploadedProfileImageResponse()
        return uploadProfileImageResponse
    }

    fun getUploadCertificateDocumentData(): MutableLiveData<ImageUploadResponseModel> {
        uploadCertificateData = repository.getUploadCertificateDocumentData()
        return uploadCertificateData
    }

    fun getUploadEquipmentDocumentData(): MutableLiveData<ImageUploadResponseModel> {
        uploadEquipmentDocumentData = repository.getUploadEquipmentDocumentData()
        return uploadEquipmentDocumentData
    }

    fun getExperienceRatingData(): MutableLiveData<ArrayList<ExperienceRating>> {
        getExperienceRating = repository.getExperienceRatingData()
        return getExperienceRating
    }

    fun getLookupsClientReviewReasonData(): MutableLiveData<ArrayList<LookupsClientReviewReason>> {
        lookUpsClientReviewReason = repository.getLookupsClientReviewReasonData()
        return lookUpsClientReviewReason
    }
    /**
     * A single String channel for the whole class; nothing here tags a message with the request
     * that produced it.
     */
    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }

    /**
     * Only logs. No request is cancelled here, and the LiveData fields are simply released along
     * with the view model.
     */
    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "ProfileViewModel destroyed!")
    }
}
