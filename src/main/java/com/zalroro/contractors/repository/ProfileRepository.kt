/*
 * Sends the contractor-profile network requests through ApiClient and turns each reply into a
 * LiveData update that screens observe. Each request method builds a Retrofit Call, enqueues it
 * wrapped in ApiCallback with the application context, and returns at once. Later, a 2xx reply
 * posts its parsed body to that method's own MutableLiveData, while a transport failure or non-2xx
 * status posts a message to the one shared apiErrorData. Many methods first require a stored
 * sign-in access token and return silently without it; the lookups, equipment, experience-rating,
 * profile and home fetches skip that check. The getters at the end hand out the LiveData objects
 * themselves, which callers observe to receive what the matching request method posts.
 */
package com.zalroro.contractors.repository

import android.app.Application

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
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.uploadfile.FileUploadResponseModel
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.PrefUtils

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Built around the Application rather than an Activity, so the context handed to every ApiCallback
 * lives as long as the app. Each instance owns its own set of LiveData, so two repositories never
 * see each other's results.
 */
class ProfileRepository(var context: Application) {
    /**
     * Single error channel for every request in this class. Transport failures post
     * Throwable.message, which may be null, and non-2xx replies post the HTTP reason phrase. An
     * observer therefore cannot tell from the value alone which request failed.
     */
    private var apiErrorData = MutableLiveData<String>()
    /**
     * Keeps the last profile body from callProfileGetApi. LiveData holds that value, so a screen
     * that starts observing getProfileData later still receives the latest profile at once.
     */
    private var profileGetData = MutableLiveData<ProfileGetResponse>()
    /**
     * Written by sendEducationData, updateEducationData and deleteEducationData alike, so
     * observers of getEducationPostData see the replies of all three in one stream.
     */
    private var educationPostData = MutableLiveData<EducationPostResponse>()
    private var updateEducationPostData = MutableLiveData<EducationPostResponse>()
    /**
     * Written by sendEmploymentData, updateEmploymentData and deleteEmploymentData, all surfaced
     * through getEmploymentPostData.
     */
    private var employmentPostData = MutableLiveData<EmploymentPostResponse>()

    /**
     * Holds the reply of updateLangugaeData and is read through getLanguageUpdateData.
     */
    private var languageUpdateData = MutableLiveData<UpdateDataResponse>()
    /**
     * Receives the replies of sendCertificationData, updateCertificationData and
     * deleteCertificationData, so getCertificationData carries the outcome of whichever of these
     * finished last.
     */
    private var certificationPostData = MutableLiveData<UpdateDataResponse>()
    private var updateCertificationPostData = MutableLiveData<UpdateDataResponse>()

    /**
     * Holds the reply of backgroundCheck, typed separately from the generic UpdateDataResponse
     * used by most writes.
     */
    private var backgroundCheckData = MutableLiveData<BackgroundCheckResponse>()

    /**
     * Holds the reply of updateInsuranceDesignation, read via getupdateInsuranceDesignationData.
     */
    private var updateInsuranceDesignationData = MutableLiveData<UpdateDataResponse>()

    /**
     * Loss-type expertise and software knowledge writes each get their own stream, so a screen can
     * observe one without reacting to the other.
     */
    private var updateLossTypeExpertiseData = MutableLiveData<UpdateDataResponse>()
    private var updateSoftwareKnowledgeData = MutableLiveData<UpdateDataResponse>()

    /**
     * Holds the reply of sendAdjusterAcceptAgreement; the matching getter is
     * getAdjusterAgreementData, not a name built from this field.
     */
    private var sendESignData = MutableLiveData<UpdateDataResponse>()


    /**
     * Holds the home page body from callHomePageDetailGetApi, read via getHomeDetailData.
     */
    private var homepageDetailData = MutableLiveData<GetHomeResponse>()
    /**
     * Holds the reply of sendProfileSummaryData.
     */
    private var profileSummaryPostData = MutableLiveData<ProfileSummaryPostResponse>()
    /**
     * Holds the reply of callUpdateProfileVisiblity, read via getupdateProfileVisiblity.
     */
    private var updateProfileVisiblity = MutableLiveData<UpdateDataResponse>()
    /**
     * Holds the reply of sendWorkPreferenceData, read via getWorkPreferenceData.
     */
    private var workPreferencePostData = MutableLiveData<WorkPreferencePostResponse>()

    /**
     * Lookup lists are held as a whole ArrayList per fetch. A new successful fetch replaces the
     * list rather than merging into it.
     */
    private var lookupsAvailabilityStatusData =
        MutableLiveData<ArrayList<LookupsAvailabilityStatus>>()

    /**
     * Parent and child certification lists come from separate requests and separate fields. A
     * screen that needs both must wait for both to post.
     */
    private var lookupsParentCertificationData =
        MutableLiveData<ArrayList<LookupsParentCertification>>()

    private var lookupsChildCertificationData =
        MutableLiveData<ArrayList<LookupsChildCertification>>()

    /**
     * Holds the degree-type list from getLookupsDegreeTypes.
     */
    private var lookupsDegreeTypesData = MutableLiveData<ArrayList<LookupsDegreeTypes>>()

    /**
     * Shares its name with the getter function getProfileSettingData(). Kotlin permits this
     * because one is a property and the other a function, but inside the class the bare name means
     * this field.
     */
    private var getProfileSettingData = MutableLiveData<ProfileSettingModel>()

    /**
     * Holds the reply of updateProfileSettingPersonalInfo.
     */
    private var updateProfileSettingPersonalInfoData = MutableLiveData<UpdateDataResponse>()

    private var updateProfileSettingInsuranceDetail = MutableLiveData<UpdateDataResponse>()

    /**
     * Written by both updateProfileSettingXactnet and addProfileSettingXactnet. Whichever reply
     * posts last is what getProfileSettingXactnetInfoupdateData shows.
     */
    private var addUpdateProfileSettingXactnetDetail = MutableLiveData<UpdateDataResponse>()

    /**
     * Written by updateEquipmentData and exposed as getProfileEquipmentupdateData.
     */
    private var updateEquipmentTypeData = MutableLiveData<UpdateDataResponse>()
    /**
     * Written by callUpdateTravelDistanceData and exposed as getupdateTravelDistanceData.
     */
    private var updateTravelDistanceData = MutableLiveData<UpdateDataResponse>()


    /**
     * Raw bytes of the profile image read from the reply body by getProfileImage. It holds null
     * when a successful reply had no body.
     */
    private var getProfileImageData = MutableLiveData<ByteArray>()

    /**
     * Filled by callUploadInsuranceDocument; its sibling updateinsuranceData below is filled by
     * callUpdateInsuranceDocument, so new and edited insurance documents report separately.
     */
    private var uploadinsuranceData = MutableLiveData<FileUploadResponseModel>()
    /**
     * Filled by callUploadCertificateDocument, read via getUploadCertificateDocumentData.
     */
    private var uploadCertificateData = MutableLiveData<ImageUploadResponseModel>()

    private var updateinsuranceData = MutableLiveData<FileUploadResponseModel>()

    /**
     * Filled by callUploadProfileImage, read via getUploadedProfileImageResponse.
     */
    private var uploadProfileImageResponse = MutableLiveData<ImageUploadResponseModel>()

    /**
     * Filled by the JSON-based callUploadEquipmentDocumentApi and read via
     * postUploadEquipmentData. It is not the target of the multipart callUploadEquipmentDocument.
     */
    private var uploadEquipmentData = MutableLiveData<UpdateDataResponse>()

    /**
     * Shares its name with the getter getEquipmentData(); it holds the body from
     * callGetEquipmentDataApi.
     */
    private var getEquipmentData = MutableLiveData<EquipmentDocumentResponse>()

    /**
     * Filled by the multipart callUploadEquipmentDocument and read via
     * getUploadEquipmentDocumentData.
     */
    private var uploadEquipmentDocumentData = MutableLiveData<ImageUploadResponseModel>()

    /**
     * Holds the list from callExperienceRatingData; the getter is getExperienceRatingData.
     */
    private var getExperienceRating = MutableLiveData<ArrayList<ExperienceRating>>()

    /**
     * Holds the list from callLookupsClientReviewReason.
     */
    private var lookUpsClientReviewReason = MutableLiveData<ArrayList<LookupsClientReviewReason>>()


    /**
     * Fetches the signed-in profile. Unlike most methods here it has no token guard, so the
     * request goes out even when no sign-in data is stored.
     */
    fun callProfileGetApi() {
        // The token is read but the request is sent whether or not it exists
        PrefUtils.getSignInData(context)?.result?.accessToken?.token

        // profileData is used without the ?: return guard that the settings fetch applies to its
        // Call.
        val call = ApiClient.getGetInstance().profileData
        // enqueue returns immediately and the callbacks run later. A caller must observe
        // getProfileData or getApiError rather than read the field right after this call.
        call.enqueue(ApiCallback(context, object : Callback<ProfileGetResponse> {
            override fun onFailure(call: Call<ProfileGetResponse>, t: Throwable) {
                // Throwable.message can be null, so a null string may be posted to apiErrorData.
                apiErrorData.postValue(t.message)
            }

            override fun onResponse(
                call: Call<ProfileGetResponse>,
                response: Response<ProfileGetResponse>
            ) {
                // isSuccessful is true only for HTTP status 200 to 299. For example, 201 takes
                // this branch while 401 or 500 fall to the else.
                if (response.isSuccessful) {
                    // A successful reply can still have a null body, for example status 204. In
                    // that case null is posted and observers must handle it.
                    profileGetData.postValue(response.body())
                } else {
                    // message() is the HTTP reason phrase such as "Not Found" for 404, not the
                    // server's error body, which is never read here.
                    apiErrorData.postValue(response.message())
                }


            }
        }))
    }

    /**
     * Fetches profile settings into getProfileSettingData, but only when a sign-in token is
     * stored.
     */
    fun callProfileSettingGetApi() {

        // Without a token the method returns before any request. Neither the result nor the error
        // LiveData changes, so an observer waiting for one of them receives nothing.
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // If the client yields no Call, the method also ends silently with nothing posted.
        val call = ApiClient.getGetInstance().profileSettingData ?: return

        call.enqueue(
            ApiCallback(
                context,
                object : Callback<ProfileSettingModel> {
                    // The callback overrides use nullable type arguments. Only the success branch
                    // reads the body, and it passes it through unchecked.
                    override fun onFailure(call: Call<ProfileSettingModel?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ProfileSettingModel?>,
                        response: Response<ProfileSettingModel?>
                    ) {
                        // Same 2xx test as every other callback in this class. A non-2xx reply
                        // never reaches getProfileSettingData.
                        if (response.isSuccessful) {
                            getProfileSettingData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                }))
    }

    /**
     * Loads availability-status choices with no token guard, so it can run before sign-in data
     * exists.
     */
    fun getLookupsAvailabilityStatus() {
        // The same two fixed string arguments are passed to every lookup request in this class;
        // changing one call does not change the others.
        val call = ApiClient.getLookpsInstance().getLookupsAvailabilityStatus("IndeHire", "US")
        // call?.enqueue means a null Call sends nothing and posts no error.
        call?.enqueue(ApiCallback(context, object : Callback<ArrayList<LookupsAvailabilityStatus>> {
            override fun onFailure(
                call: Call<ArrayList<LookupsAvailabilityStatus>>,
                t: Throwable
            ) {
                apiErrorData.postValue(t.message)
            }

            override fun onResponse(
                call: Call<ArrayList<LookupsAvailabilityStatus>>,
                response: Response<ArrayList<LookupsAvailabilityStatus>>
            ) {
                if (response.isSuccessful) {
                    // The list is posted exactly as parsed; a null body on a 2xx reply posts null,
                    // not an empty list.
                    val availabilityStatusList: ArrayList<LookupsAvailabilityStatus>? = response.body()

                    lookupsAvailabilityStatusData.postValue(availabilityStatusList)
                } else {
                    apiErrorData.postValue(response.message())
                }
            }
        }))
    }

    /**
     * Posts the work-preference JSON; the reply lands in workPreferencePostData.
     */
    fun sendWorkPreferenceData(objects: JsonObject) {

        // Guard shared by most write methods: no stored token means an early return with no
        // request and no error posted.
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // The JsonObject is passed straight through. Any field validation or shaping has to happen
        // in the caller.
        val call = ApiClient.getPostInstance().sendWorkPreferenceData(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<WorkPreferencePostResponse> {

                    override fun onFailure(
                        call: Call<WorkPreferencePostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<WorkPreferencePostResponse?>,
                        response: Response<WorkPreferencePostResponse?>
                    ) {
                        // The reply body, or null, goes to getWorkPreferenceData observers.
                        if (response.isSuccessful) {
                            workPreferencePostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Adds a certification from the given JSON; the reply is posted to certificationPostData.
     */
    fun sendCertificationData(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // sendCertificationData's Call is enqueued directly, with no null check.
        val call = ApiClient.getPostInstance().sendCertificationData(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        // On success the reply shares its stream with the update and delete
                        // certification calls. If two of them finish close together, postValue may
                        // deliver only the later value to observers.
                        if (response.isSuccessful) {
                            certificationPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Sends certification edits through the client's updateCertificationData endpoint, under the
     * same token guard.
     */
    fun updateCertificationData(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // The JSON is the whole payload; no id is added here.
        val call = ApiClient.getPostInstance().updateCertificationData(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            certificationPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Uploads a new insurance document as multipart parts. The file part may be null and is
     * forwarded as is.
     */
    fun callUploadInsuranceDocument(
        body: MultipartBody.Part?,
        insurerName: RequestBody,
        coverageAmount: RequestBody,
        effectiveDate: RequestBody,
        expirationDate: RequestBody
    ) {

        // Token guard as elsewhere; without it none of the request bodies are sent.
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // The arguments are positional, so their order must match the client method's parameter
        // order. For example, swapping effectiveDate and expirationDate would send each date under
        // the other's part.
        val call = ApiClient.getPostInstance().uploadDocument(
            body,
            insurerName, coverageAmount, effectiveDate, expirationDate

        ) ?: return

        // On success uploadinsuranceData, read via getUploadInsuraceDocumentData, gets the reply.
        call.enqueue(
            ApiCallback(
                context,
                object : Callback<FileUploadResponseModel> {
                    override fun onFailure(call: Call<FileUploadResponseModel?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<FileUploadResponseModel?>,
                        response: Response<FileUploadResponseModel?>
                    ) {
                        if (response.isSuccessful) {
                            uploadinsuranceData.postValue(response.body())
                        } else {
                            //To show Api Error
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }


    /**
     * Edits an existing insurance document. It takes a file part, which may be null, plus both
     * insuranceDetailIDs and insuranceDetailID, forwarded unchanged in this order.
     */
    fun callUpdateInsuranceDocument(
        body: MultipartBody.Part?,
        insuranceDetailIDs: RequestBody,
        insurerName: RequestBody,
        coverageAmount: RequestBody,
        effectiveDate: RequestBody,
        expirationDate: RequestBody,
        insuranceDetailID: RequestBody
    ) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // Like the upload above, this returns silently when the client yields no Call.
        val call = ApiClient.getPostInstance().updateInsuranceDocument(
            body,
            insuranceDetailIDs,
            insurerName, coverageAmount, effectiveDate, expirationDate, insuranceDetailID

        ) ?: return

        call.enqueue(
            ApiCallback(
                context,
                object : Callback<FileUploadResponseModel> {
                    override fun onFailure(call: Call<FileUploadResponseModel?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<FileUploadResponseModel?>,
                        response: Response<FileUploadResponseModel?>
                    ) {
                        // The success body goes to updateinsuranceData, kept apart from new
                        // uploads so the two flows can be observed separately.
                        if (response.isSuccessful) {
                            updateinsuranceData.postValue(response.body())
                        } else {
                            //To show Api Error
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Uploads a certificate file as a single multipart part, under the token guard.
     */
    fun callUploadCertificateDocument(body: MultipartBody.Part?) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // A null Call from the client ends the method with nothing posted.
        val call = ApiClient.getPostInstance().uploadCertificateDocument(
            body
        ) ?: return

        call.enqueue(
            ApiCallback(
                context,
                object : Callback<ImageUploadResponseModel> {
                    override fun onFailure(call: Call<ImageUploadResponseModel?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ImageUploadResponseModel?>,
                        response: Response<ImageUploadResponseModel?>
                    ) {
                        // The result goes to uploadCertificateData, read via
                        // getUploadCertificateDocumentData.
                        if (response.isSuccessful) {
                            uploadCertificateData.postValue(response.body())
                        } else {
                            //To show Api Error
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Uploads an equipment file with no token guard, unlike the certificate and profile-image
     * uploads around it.
     */
    fun callUploadEquipmentDocument(body: MultipartBody.Part?) {
        val call = ApiClient.getPostInstance().uploadEquipmentDocument(
            body
        )
        // The safe call skips the request when the client returns null; no error is posted then.
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ImageUploadResponseModel> {
                    override fun onFailure(call: Call<ImageUploadResponseModel?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ImageUploadResponseModel?>,
                        response: Response<ImageUploadResponseModel?>
                    ) {
                        if (response.isSuccessful) {
                            // The result goes to uploadEquipmentDocumentData, not to
                            // uploadEquipmentData, which belongs to
                            // callUploadEquipmentDocumentApi.
                            uploadEquipmentDocumentData.postValue(response.body())
                        } else {
                            //To show Api Error
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Uploads a new profile image; the reply is read via getUploadedProfileImageResponse.
     */
    fun callUploadProfileImage(body: MultipartBody.Part?) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // No Call means no upload and no message to observers.
        val call = ApiClient.getPostInstance().uploadProfileImage(
            body
        ) ?: return

        call.enqueue(
            ApiCallback(
                context,
                object : Callback<ImageUploadResponseModel> {
                    override fun onFailure(call: Call<ImageUploadResponseModel?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ImageUploadResponseModel?>,
                        response: Response<ImageUploadResponseModel?>
                    ) {
                        if (response.isSuccessful) {
                            uploadProfileImageResponse.postValue(response.body())
                        } else {
                            //To show Api Error
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Deletes a certification described by the JSON. It shares certificationPostData with add and
     * update, so observers of getCertificationData react to deletions too.
     */
    fun deleteCertificationData(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // deleteCertificationData's Call is used without a null check.
        val call = ApiClient.getPostInstance().deleteCertificationData(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            certificationPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Saves equipment type data; the reply goes to updateEquipmentTypeData, read via
     * getProfileEquipmentupdateData.
     */
    fun updateEquipmentData(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // The JSON is forwarded unchanged to the client's updateEquipmentData.
        val call = ApiClient.getPostInstance().updateEquipmentData(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            updateEquipmentTypeData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Saves travel distance under the token guard, and also stops if the client returns no Call.
     */
    fun callUpdateTravelDistanceData(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        val call = ApiClient.getPostInstance().updateTravelDistance(objects) ?: return
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // The reply reaches getupdateTravelDistanceData observers.
                            updateTravelDistanceData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }


    /**
     * Loads parent certification choices. This request is independent of
     * getLookupsChildCertification, and neither waits for the other.
     */
    fun getLookupsParentCertification() {
        val call = ApiClient.getLookpsInstance().getLookupsParentCertification("IndeHire", "US")
        // If the Call is null the method ends quietly, leaving any earlier list in place.
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<LookupsParentCertification>> {
                    override fun onFailure(
                        call: Call<ArrayList<LookupsParentCertification>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ArrayList<LookupsParentCertification>>,
                        response: Response<ArrayList<LookupsParentCertification>>
                    ) {
                        if (response.isSuccessful) {
                            val parentCertificationList: ArrayList<LookupsParentCertification>? =
                                response.body()

                            // Replaces the previously posted parent list wholesale.
                            lookupsParentCertificationData.postValue(parentCertificationList)
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Loads child certification choices with the same fixed arguments as the other lookups.
     */
    fun getLookupsChildCertification() {
        val call = ApiClient.getLookpsInstance().getLookupsChildCertification("IndeHire", "US")
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<LookupsChildCertification>> {
                    override fun onFailure(
                        call: Call<ArrayList<LookupsChildCertification>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ArrayList<LookupsChildCertification>>,
                        response: Response<ArrayList<LookupsChildCertification>>
                    ) {
                        if (response.isSuccessful) {
                            val childCertificationList: ArrayList<LookupsChildCertification>? =
                                response.body()

                            // Posted separately from the parent list. A screen pairing the two
                            // must handle either arriving first.
                            lookupsChildCertificationData.postValue(childCertificationList)
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }


    /**
     * Adds an education entry; the reply goes to educationPostData, observed via
     * getEducationPostData.
     */
    fun sendEducationData(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // The Call is enqueued directly; the JSON carries everything the request sends.
        val call = ApiClient.getPostInstance().sendEducation(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<EducationPostResponse> {

                    override fun onFailure(
                        call: Call<EducationPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<EducationPostResponse?>,
                        response: Response<EducationPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            educationPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Sends education edits through the client's updateEducation endpoint, under the token guard.
     */
    fun updateEducationData(educationId: Int, objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().updateEducation(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<EducationPostResponse> {

                    override fun onFailure(
                        call: Call<EducationPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<EducationPostResponse?>,
                        response: Response<EducationPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // Posts into the same stream as sendEducationData, so observers handle
                            // add and edit replies alike.
                            educationPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Deletes an education entry through the client's deleteEducation endpoint.
     */
    fun deleteEducationData(educationId: Int, objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().deleteEducation(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<EducationPostResponse> {

                    override fun onFailure(
                        call: Call<EducationPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<EducationPostResponse?>,
                        response: Response<EducationPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // The deletion reply also lands in educationPostData, so a deletion
                            // triggers the same observers as an add.
                            educationPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }


    /**
     * Adds an employment entry; every employment write reports through employmentPostData.
     */
    fun sendEmploymentData(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // The JSON is forwarded as is to the client's sendEmployment.
        val call = ApiClient.getPostInstance().sendEmployment(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<EmploymentPostResponse> {

                    override fun onFailure(
                        call: Call<EmploymentPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<EmploymentPostResponse?>,
                        response: Response<EmploymentPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            employmentPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Sends employment edits via updateEmployment; the reply goes to employmentPostData.
     */
    fun updateEmploymentData(employmentId: Int, objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().updateEmployment(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<EmploymentPostResponse> {

                    override fun onFailure(
                        call: Call<EmploymentPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<EmploymentPostResponse?>,
                        response: Response<EmploymentPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            employmentPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Deletes an employment entry via deleteEmployment; the reply again goes to
     * employmentPostData.
     */
    fun deleteEmploymentData(employmentId: Int, objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().deleteEmployment(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<EmploymentPostResponse> {

                    override fun onFailure(
                        call: Call<EmploymentPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<EmploymentPostResponse?>,
                        response: Response<EmploymentPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // Because add, edit and delete share this stream, the body type
                            // EmploymentPostResponse is the only thing observers get to tell them
                            // apart.
                            employmentPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Saves language data; the reply is read via getLanguageUpdateData.
     */
    fun updateLangugaeData(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // Enqueued without a null check on the Call.
        val call = ApiClient.getPostInstance().updateLanguage(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            languageUpdateData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )

    }

    /**
     * Saves insurance designation data into its own stream.
     */
    fun updateInsuranceDesignation(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        // The JSON goes straight to the client's updateInsuranceDesignation.
        val call = ApiClient.getPostInstance().updateInsuranceDesignation(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            updateInsuranceDesignationData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )

    }

    /**
     * Sends the adjuster agreement. The esign string is passed unchanged as the only argument.
     */
    fun sendAdjusterAcceptAgreement(esign: String) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // The client method called here is named sendsendAdjusterAcceptAgreement.
        val call = ApiClient.getPostInstance().sendsendAdjusterAcceptAgreement(esign)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // The reply goes to sendESignData, read via getAdjusterAgreementData.
                            sendESignData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Saves loss-type expertise; the reply is read via getupdateLossTypeExpertiseData.
     */
    fun updateLossTypeExpertise(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().updateLossTypeExpertise(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            updateLossTypeExpertiseData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )

    }

    /**
     * Submits the JSON to the background-check endpoint. The reply is typed
     * BackgroundCheckResponse rather than UpdateDataResponse.
     */
    fun backgroundCheck(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().backgroundCheck(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<BackgroundCheckResponse> {

                    override fun onFailure(
                        call: Call<BackgroundCheckResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<BackgroundCheckResponse?>,
                        response: Response<BackgroundCheckResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // Read via getBackgroundCheckData.
                            backgroundCheckData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )

    }

    /**
     * Saves software knowledge via the client's updateSofwareKnowledge; the reply goes to
     * updateSoftwareKnowledgeData.
     */
    fun updateSofwareKnowledge(objects: JsonObject) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().updateSofwareKnowledge(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            updateSoftwareKnowledgeData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )

    }

    /**
     * Edits existing detail through updateXactanetDetail. The reply shares
     * addUpdateProfileSettingXactnetDetail with the add call below.
     */
    fun updateProfileSettingXactnet(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        val call = ApiClient.getPostInstance().updateXactanetDetail(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            // An add and an update finishing close together leave only the later
                            // body in this LiveData.
                            addUpdateProfileSettingXactnetDetail.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }


                    }
                })
        )
    }

    /**
     * Creates new detail through addXactanetDetail; the guard and error handling are the same as
     * the update above.
     */
    fun addProfileSettingXactnet(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        val call = ApiClient.getPostInstance().addXactanetDetail(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            addUpdateProfileSettingXactnetDetail.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }


                    }
                })
        )
    }

    /**
     * Saves personal info from profile settings; the reply is read via
     * getProfileSettingPersonalInfoupdateData.
     */
    fun updateProfileSettingPersonalInfo(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        val call = ApiClient.getPostInstance().updateProfileSettingPersonalInfo(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            updateProfileSettingPersonalInfoData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }


                    }
                })
        )
    }

    /**
     * Posts the profile summary JSON; the reply is read via getProfileSummaryPostData.
     */
    fun sendProfileSummaryData(objects: JsonObject) {


        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().sendProfileSummary(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<ProfileSummaryPostResponse> {

                    override fun onFailure(
                        call: Call<ProfileSummaryPostResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ProfileSummaryPostResponse?>,
                        response: Response<ProfileSummaryPostResponse?>
                    ) {
                        if (response.isSuccessful) {
                            profileSummaryPostData.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Changes profile visibility from the JSON; the reply is read via getupdateProfileVisiblity.
     */
    fun callUpdateProfileVisiblity(objects: JsonObject) {
        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }


        val call = ApiClient.getPostInstance().updateProfileVisibility(objects)
        call.enqueue(
            ApiCallback(
                context, object : Callback<UpdateDataResponse?> {

                    override fun onFailure(
                        call: Call<UpdateDataResponse?>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<UpdateDataResponse?>,
                        response: Response<UpdateDataResponse?>
                    ) {
                        if (response.isSuccessful) {
                            updateProfileVisiblity.postValue(response.body())
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Downloads the image for the given id as raw bytes, under the token guard.
     */
    fun getProfileImage(id: String) {

        if (PrefUtils.getSignInData(context)?.result?.accessToken?.token == null) {
            return
        }

        // A null Call ends the method with nothing posted.
        val call = ApiClient.getPostInstance().getProfileImage(id) ?: return

        call.enqueue(
            ApiCallback(
                context,
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        apiErrorData.postValue(t.message)
                    }

                    // The response parameter's type argument is non-null here, unlike the other
                    // overrides, but body() can still return null at runtime.
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.isSuccessful) {
                            // bytes() reads the whole body into one array in memory. A missing
                            // body posts null.
                            getProfileImageData.postValue(response.body()?.bytes())
                        } else {
                            //To show Api Error
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Loads degree types for education forms with no token guard.
     */
    fun getLookupsDegreeTypes() {
        val call = ApiClient.getLookpsInstance().getLookupsDegreeTypes("IndeHire", "US")
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<LookupsDegreeTypes>> {
                    override fun onFailure(
                        call: Call<ArrayList<LookupsDegreeTypes>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ArrayList<LookupsDegreeTypes>>,
                        response: Response<ArrayList<LookupsDegreeTypes>>
                    ) {
                        if (response.isSuccessful) {
                            val degreeTypesList: ArrayList<LookupsDegreeTypes>? = response.body()

                            // Posts the parsed list, or null for an empty 2xx reply, to
                            // lookupsDegreeTypesData.
                            lookupsDegreeTypesData.postValue(degreeTypesList)
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Fetches home page details; like the profile fetch, it sends without checking for a stored
     * token.
     */
    fun callHomePageDetailGetApi() {
        // The token is read but the request is sent whether or not it exists
        PrefUtils.getSignInData(context)?.result?.accessToken?.token

        // Unlike callProfileGetApi, this one returns quietly when the client gives no Call.
        val call = ApiClient.getGetInstance().homeDetailData ?: return
        call.enqueue(ApiCallback(context, object : Callback<GetHomeResponse?> {
            override fun onFailure(call: Call<GetHomeResponse?>, t: Throwable) {
                apiErrorData.postValue(t.message)
            }

            override fun onResponse(
                call: Call<GetHomeResponse?>,
                response: Response<GetHomeResponse?>
            ) {
                if (response.isSuccessful) {
                    homepageDetailData.postValue(response.body())
                } else {
                    apiErrorData.postValue(response.message())
                }
            }
        }))
    }

    /**
     * Sends equipment data as JSON with no token guard. It also returns silently when the client
     * yields no Call.
     */
    fun callUploadEquipmentDocumentApi(objects: JsonObject) {

        val call = ApiClient.getPostInstance().uploadEquipmentData(objects) ?: return
        call.enqueue(ApiCallback(context, object : Callback<UpdateDataResponse?> {
            override fun onFailure(call: Call<UpdateDataResponse?>, t: Throwable) {
                apiErrorData.postValue(t.message)
            }

            override fun onResponse(
                call: Call<UpdateDataResponse?>,
                response: Response<UpdateDataResponse?>
            ) {
                if (response.isSuccessful) {
                    // Read via postUploadEquipmentData.
                    uploadEquipmentData.postValue(response.body())
                } else {
                    apiErrorData.postValue(response.message())
                }
            }
        }))
    }

    /**
     * Fetches equipment documents with neither a token guard nor a null check on the Call.
     */
    fun callGetEquipmentDataApi() {
        val call = ApiClient.getGetInstance().equipmentData
        call.enqueue(ApiCallback(context, object : Callback<EquipmentDocumentResponse?> {
            override fun onFailure(call: Call<EquipmentDocumentResponse?>, t: Throwable) {
                apiErrorData.postValue(t.message)
            }

            override fun onResponse(
                call: Call<EquipmentDocumentResponse?>,
                response: Response<EquipmentDocumentResponse?>
            ) {
                if (response.isSuccessful) {
                    // Read via getEquipmentData(), the function sharing its name with this field.
                    getEquipmentData.postValue(response.body())
                } else {
                    apiErrorData.postValue(response.message())
                }
            }
        }))
    }

    /**
     * Fetches experience ratings through the GET client, not the lookups client, with no token
     * guard.
     */
    fun callExperienceRatingData() {
        val call = ApiClient.getGetInstance().experienceRatingData
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<ExperienceRating>> {
                    override fun onFailure(
                        call: Call<ArrayList<ExperienceRating>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ArrayList<ExperienceRating>>,
                        response: Response<ArrayList<ExperienceRating>>
                    ) {
                        if (response.isSuccessful) {
                            val experienceRatingList: ArrayList<ExperienceRating>? = response.body()

                            // Replaces any earlier list in getExperienceRating.
                            getExperienceRating.postValue(experienceRatingList)
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }

    /**
     * Loads client review reasons with the same fixed lookup arguments.
     */
    fun callLookupsClientReviewReason() {
        val call = ApiClient.getLookpsInstance().getLookupsClientReviewReason("IndeHire", "US")
        call?.enqueue(
            ApiCallback(
                context,
                object : Callback<ArrayList<LookupsClientReviewReason>> {
                    override fun onFailure(
                        call: Call<ArrayList<LookupsClientReviewReason>>,
                        t: Throwable
                    ) {
                        apiErrorData.postValue(t.message)
                    }

                    override fun onResponse(
                        call: Call<ArrayList<LookupsClientReviewReason>>,
                        response: Response<ArrayList<LookupsClientReviewReason>>
                    ) {
                        if (response.isSuccessful) {
                            val clientReviewReasonList: ArrayList<LookupsClientReviewReason>? =
                                response.body()

                            // Read via getLookupsClientReviewReasonData.
                            lookUpsClientReviewReason.postValue(clientReviewReasonList)
                        } else {
                            apiErrorData.postValue(response.message())
                        }
                    }
                })
        )
    }


    /**
     * Getters return the MutableLiveData objects themselves, not read-only LiveData. Any caller
     * can therefore set values that every other observer of the same stream will see.
     */
    fun getUploadEquipmentDocumentData(): MutableLiveData<ImageUploadResponseModel> {
        return uploadEquipmentDocumentData
    }

    /**
     * Returns the field of the same name; inside this class the unqualified name resolves to the
     * property.
     */
    fun getEquipmentData(): MutableLiveData<EquipmentDocumentResponse> {
        return getEquipmentData
    }

    /**
     * Pairs with callUploadEquipmentDocumentApi, not with the multipart equipment upload.
     */
    fun postUploadEquipmentData(): MutableLiveData<UpdateDataResponse> {
        return uploadEquipmentData
    }

    /**
     * Pairs with callProfileGetApi.
     */
    fun getProfileData(): MutableLiveData<ProfileGetResponse>
        = profileGetData

    /**
     * Carries add, edit and delete education replies.
     */
    fun getEducationPostData(): MutableLiveData<EducationPostResponse> {
        return educationPostData
    }

    fun getEducationUpdatePostData(): MutableLiveData<EducationPostResponse>
        = updateEducationPostData
    /**
     * Pairs with sendWorkPreferenceData.
     */
    fun getWorkPreferenceData(): MutableLiveData<WorkPreferencePostResponse>
        = workPreferencePostData

    /**
     * Pairs with updateLangugaeData.
     */
    fun getLanguageUpdateData(): MutableLiveData<UpdateDataResponse> {
        return languageUpdateData
    }

    fun getupdateInsuranceDesignationData(): MutableLiveData<UpdateDataResponse> {
        return updateInsuranceDesignationData
    }

    /**
     * Carries add, update and delete certification replies.
     */
    fun getCertificationData(): MutableLiveData<UpdateDataResponse>
        = certificationPostData
    fun getUpdatedCertificationData(): MutableLiveData<UpdateDataResponse>
        = updateCertificationPostData

    fun getupdateLossTypeExpertiseData(): MutableLiveData<UpdateDataResponse> {
        return updateLossTypeExpertiseData
    }

    fun getupdateTravelDistanceData(): MutableLiveData<UpdateDataResponse> {
        return updateTravelDistanceData
    }

    fun getupdateProfileVisiblity(): MutableLiveData<UpdateDataResponse> {
        return updateProfileVisiblity
    }

    /**
     * Carries add, edit and delete employment replies.
     */
    fun getEmploymentPostData(): MutableLiveData<EmploymentPostResponse> {
        return employmentPostData
    }

    fun getBackgroundCheckData(): MutableLiveData<BackgroundCheckResponse> {
        return backgroundCheckData
    }

    fun getUpdateSoftwareKnowledgeData(): MutableLiveData<UpdateDataResponse> {
        return updateSoftwareKnowledgeData
    }

    /**
     * Pairs with sendAdjusterAcceptAgreement.
     */
    fun getAdjusterAgreementData(): MutableLiveData<UpdateDataResponse>
        = sendESignData

    fun getProfileSettingPersonalInfoupdateData(): MutableLiveData<UpdateDataResponse>
        = updateProfileSettingPersonalInfoData

    /**
     * Carries both the add and the update replies for the same detail.
     */
    fun getProfileSettingXactnetInfoupdateData(): MutableLiveData<UpdateDataResponse>
        = addUpdateProfileSettingXactnetDetail

    fun getProfileSettingInsuranceInfoupdateData(): MutableLiveData<UpdateDataResponse>
        = updateProfileSettingInsuranceDetail
    /**
     * Pairs with updateEquipmentData.
     */
    fun getProfileEquipmentupdateData(): MutableLiveData<UpdateDataResponse>
        = updateEquipmentTypeData

    fun getProfileSummaryPostData(): MutableLiveData<ProfileSummaryPostResponse> {
        return profileSummaryPostData
    }

    fun getLookupsAvailabilityStatusData(): MutableLiveData<ArrayList<LookupsAvailabilityStatus>> {
        return lookupsAvailabilityStatusData
    }

    fun getLookupsParentCertificationData(): MutableLiveData<ArrayList<LookupsParentCertification>> {
        return lookupsParentCertificationData
    }

    fun getLookupsChildCertificationData(): MutableLiveData<ArrayList<LookupsChildCertification>> {
        return lookupsChildCertificationData
    }

    fun getLookupsDegreeTypesData(): MutableLiveData<ArrayList<LookupsDegreeTypes>> {
        return lookupsDegreeTypesData
    }

    /**
     * Pairs with callProfileSettingGetApi.
     */
    fun getProfileSettingData(): MutableLiveData<ProfileSettingModel>
        = getProfileSettingData
    /**
     * Pairs with callUploadInsuranceDocument; edits use getUpdateInsuraceDocumentData instead.
     */
    fun getUploadInsuraceDocumentData(): MutableLiveData<FileUploadResponseModel>
        = uploadinsuranceData

    fun getUpdateInsuraceDocumentData(): MutableLiveData<FileUploadResponseModel> {
        return updateinsuranceData
    }

    fun getUploadedProfileImageResponse(): MutableLiveData<ImageUploadResponseModel>
        = uploadProfileImageResponse
    /**
     * Null when a successful image reply had no body.
     */
    fun getProfileImageData(): MutableLiveData<ByteArray>
        = getProfileImageData
    fun getUploadCertificateDocumentData(): MutableLiveData<ImageUploadResponseModel>
        = uploadCertificateData
    fun getHomeDetailData(): MutableLiveData<GetHomeResponse>
        = homepageDetailData
    fun getExperienceRatingData(): MutableLiveData<ArrayList<ExperienceRating>>
        = getExperienceRating
    fun getLookupsClientReviewReasonData(): MutableLiveData<ArrayList<LookupsClientReviewReason>>
        = lookUpsClientReviewReason
    /**
     * Shared by every request in this class. One observer of it sees failures from all of them,
     * each as a possibly null message string.
     */
    fun getApiError(): MutableLiveData<String>
        = apiErrorData
}
