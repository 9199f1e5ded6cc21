/*
 * Declares the contractor app's backend calls as a Retrofit interface. Retrofit builds the
 * implementation at runtime, and each method or property turns its arguments into a request and
 * returns an unexecuted Call typed with the model the reply is parsed into. Most writes send a
 * caller-built JsonObject as the body. Lookups are GETs under "en-us/" that take applicationName
 * and countryName as query values, and file uploads send multipart parts. No state is kept here:
 * the base URL, the converter and any header not declared below come from how the Retrofit
 * instance is configured, and nothing is sent until execute() or enqueue() runs on the Call.
 */
package com.zalroro.contractors.networking

import com.google.gson.JsonObject
import com.zalroro.contractors.model.assignment.LookupsPropertyType
import com.zalroro.contractors.model.assignment.LookupsRequirementTypes
import com.zalroro.contractors.model.assignment.LookupsTerminateReason
import com.zalroro.contractors.model.home.GetHomeResponse
import com.zalroro.contractors.model.job.ApplyJobResponse
import com.zalroro.contractors.model.job.AssignmentResponse
import com.zalroro.contractors.model.job.GetJobResponse
import com.zalroro.contractors.model.job.JobLikeDislikeResponse
import com.zalroro.contractors.model.location.LocationResponse
import com.zalroro.contractors.model.message.GetDetailEmailMessage
import com.zalroro.contractors.model.message.GetEmailMessageList
import com.zalroro.contractors.model.message.MessageCategoryType
import com.zalroro.contractors.model.message.MessageSubCategoryType
import com.zalroro.contractors.model.notification.GetNotificationResponse
import com.zalroro.contractors.model.payment.GetPaymentDetail
import com.zalroro.contractors.model.payment.LookupsAccountType
import com.zalroro.contractors.model.payment.LookupsPersonTaxType
import com.zalroro.contractors.model.prelim.LookupsContractorType
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsCountriesCodes
import com.zalroro.contractors.model.prelim.LookupsEquipments
import com.zalroro.contractors.model.prelim.LookupsExperience
import com.zalroro.contractors.model.prelim.LookupsExperienceYearType
import com.zalroro.contractors.model.prelim.LookupsIndustryType
import com.zalroro.contractors.model.prelim.LookupsInsuranceDesignationsType
import com.zalroro.contractors.model.prelim.LookupsLanguageType
import com.zalroro.contractors.model.prelim.LookupsLossExpertise
import com.zalroro.contractors.model.prelim.LookupsSignupReference
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledge
import com.zalroro.contractors.model.prelim.LookupsSoftwareKnowledgeExperience
import com.zalroro.contractors.model.prelim.LookupsSpecialitiessubType
import com.zalroro.contractors.model.prelim.LookupsSpecialityType
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.prelim.LookupsWorkType
import com.zalroro.contractors.model.prelim.PersonalInformationPostResponse
import com.zalroro.contractors.model.prelim.PhoneNumberExistResponse
import com.zalroro.contractors.model.prelim.PrelimGetResponse
import com.zalroro.contractors.model.prelim.ProfessionalInformationPostResponse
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
import com.zalroro.contractors.model.report.ReportResponse
import com.zalroro.contractors.model.schema.DeleteImageResponse
import com.zalroro.contractors.model.schema.SchemaPostResponse
import com.zalroro.contractors.model.schema.SchemaResponse
import com.zalroro.contractors.model.signIn.AppVersionResponse
import com.zalroro.contractors.model.signIn.ContractorRegistrationResponse
import com.zalroro.contractors.model.signIn.EmailExistResponse
import com.zalroro.contractors.model.signIn.ForgotPasswordResponse
import com.zalroro.contractors.model.signIn.RegisterDeviceResponse
import com.zalroro.contractors.model.signIn.ResendVerificationEmailResponse
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.uploadfile.FileUploadResponseModel
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for the contractor backend. Every path here is relative with no leading slash,
 * so it resolves under the base URL's own path; that base URL must end in "/". Adding a leading
 * "/" to a path would resolve it from the host root and drop any base path. Each returned Call
 * runs once; clone it to retry.
 */
interface ApiInterface {

    @POST("Auth/sign-in-token")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getSignInToken(@Body token: JsonObject): Call<SignInTokenResponse>

    /**
     * The body is the caller's JsonObject as is. This interface adds no field names, so the caller
     * must set the key the server reads. The reply is parsed as EmailExistResponse.
     */
    @POST("Auth/Email-Exist")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun isEmailExist(@Body email: JsonObject): Call<EmailExistResponse>

    @POST("Auth/PhoneNumber-Exist")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun phoneNumberExist(@Body email: JsonObject): Call<PhoneNumberExistResponse>

    /**
     * Retrofit sends the path text exactly as written, including its mix of case and hyphens. The
     * body is caller-built and the reply parses into ForgotPasswordResponse.
     */
    @POST("Auth/forgot-password-send-link")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun forgotPassword(@Body email: JsonObject): Call<ForgotPasswordResponse>

    /**
     * Sits under "Registration/" rather than "Auth/". Both are relative, so both resolve under the
     * same base path. The caller decides every field in the body.
     */
    @POST("Registration/contractor-registration")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun contractorRegistration(@Body obj: JsonObject): Call<ContractorRegistrationResponse>

    /**
     * Takes a single caller-built JsonObject like forgotPassword, but the reply parses into its
     * own ResendVerificationEmailResponse model.
     */
    @POST("Auth/send-verification-email")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun resendVerificationEmail(@Body email: JsonObject): Call<ResendVerificationEmailResponse>

    /**
     * Fetches a schema with POST so that it can carry a JSON body. The reply type is the
     * SchemaResponse that getSchemaData also returns, so the same parsing code can serve either
     * call.
     */
    @POST("SchemaBuilder/build-schema")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getSchema(@Body obj: JsonObject): Call<SchemaResponse>

    /**
     * saveSchema and postSchema both parse into SchemaPostResponse and differ only in path, so the
     * path alone tells the server which operation to run.
     */
    @POST("SchemaBuilder/save-schemaData")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun saveSchema(@Body obj: JsonObject): Call<SchemaPostResponse>

    /**
     * The signature matches saveSchema exactly, so using one in place of the other still compiles;
     * the call site must pick the intended one.
     */
    @POST("SchemaBuilder/post-schema")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun postSchema(@Body obj: JsonObject): Call<SchemaPostResponse>

    /**
     * The Int is written into the path with toString(), e.g. jobId 42 gives "Contractor/SBJob/42".
     * The Content-Type header has no body to describe on a GET, so Retrofit sends it as a plain
     * request header.
     */
    @GET("Contractor/SBJob/{JobID}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getSchemaData(@Path("JobID") jobId: Int): Call<SchemaResponse>

    /**
     * Returns the same response type as sign-in, so callers can handle the token pair from either
     * call the same way.
     */
    @POST("Auth/refreshtoken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getRefreshToken(@Body token: JsonObject): Call<SignInTokenResponse>

    /**
     * Every "en-us/" lookup follows this pattern: no body and no declared headers, and two query
     * values that Retrofit URL-encodes and leaves out entirely when null. The JSON array reply is
     * parsed into an ArrayList of the lookup model. For example, applicationName "app" with a null
     * countryName gives "en-us/countries?applicationName=app".
     */
    @GET("en-us/countries")
    fun getCountries(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsCountries>>

    /**
     * The path names US states, yet the method still takes countryName and sends it whenever it is
     * non-null.
     */
    @GET("en-us/us-states")
    fun getStates(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsState>>

    /**
     * Like the other lookups it accepts both arguments as null, which sends the bare path with no
     * query string. Calling codes parse into LookupsCountriesCodes.
     */
    @GET("en-us/country-calling-codes")
    fun getCountriesCodes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsCountriesCodes>>

    /**
     * Create counterpart of updateXactanetDetail: this is a POST and that one a PUT. Both send a
     * caller-built body and both parse into UpdateDataResponse.
     */
    @POST("Xactanet/create-xactanet")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun addXactanetDetail(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Retrofit handles a PUT body the same way as a POST body, so the converter and the
     * Content-Type override apply here unchanged.
     */
    @PUT("Xactanet/update-contractor-xactnet")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateXactanetDetail(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Sent as a PUT with a JSON body, but the reply parses into BackgroundCheckResponse, not the
     * UpdateDataResponse that the other Xactanet writes return.
     */
    @PUT("Xactanet/SSNumber_Update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun backgroundCheck(@Body obj: JsonObject): Call<BackgroundCheckResponse>

    /**
     * Retrofit ignores method names, so only the PUT path and the caller's JSON body define this
     * request.
     */
    @PUT("Intacct/Insert-Payment-Information-Intacct")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun InsertPaymentInformationData(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Signup references come back as ArrayList<LookupsSignupReference>, with the usual two
     * optional query values.
     */
    @GET("en-us/signup-types")
    fun getSignupType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsSignupReference>>

    /**
     * A null appType leaves the AppType query value off and sends the bare path. The reply is a
     * single AppVersionResponse, not a list.
     */
    @GET("General/app-build-version")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAppVersion(@Query("AppType") appType: String?): Call<AppVersionResponse>


    //----------------------------------Preliminary-----------------------------
    @POST("Preliminary/contractor-preliminary")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendPersonalInformation(@Body obj: JsonObject): Call<PersonalInformationPostResponse>


    /**
     * Posts to the same endpoint as sendPersonalInformation. Only the type used to parse the reply
     * differs, so the JsonObject the caller builds decides what the server stores.
     */
    @POST("Preliminary/contractor-preliminary")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendProfessionalInformation1(@Body obj: JsonObject): Call<ProfessionalInformationPostResponse>

    /**
     * Identical in request and response type to sendProfessionalInformation1.
     */
    @POST("Preliminary/contractor-preliminary")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendProfessionalInformation2(@Body obj: JsonObject): Call<ProfessionalInformationPostResponse>

    /**
     * Two-argument lookup; work types parse into LookupsWorkType.
     */
    @GET("en-us/work-types")
    fun getWorkTypes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsWorkType>>

    /**
     * Plain two-argument lookup. Unlike getExperienceTypes, it sends no contractorTypeLookupCode.
     */
    @GET("en-us/contractor-type")
    fun getContactorType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsContractorType>>

    /**
     * contractTypeCode goes out as "contractorTypeLookupCode". The wire name is set by the
     * annotation, not by the parameter name.
     */
    @GET("en-us/experience-Type")
    fun getExperienceTypes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?, @Query("contractorTypeLookupCode") contractTypeCode: String?): Call<ArrayList<LookupsExperience>>

    /**
     * Sends only the two common query values, while getExperienceTypes adds
     * contractorTypeLookupCode. Year types parse into LookupsExperienceYearType.
     */
    @GET("en-us/experience-years-Type")
    fun getExperienceYearTypes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsExperienceYearType>>

    /**
     * Industry types as a list; null arguments drop out of the query string, as in the other
     * lookups.
     */
    @GET("en-us/industry-type")
    fun getIndustryType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsIndustryType>>

    /**
     * Three-argument lookup. Retrofit appends query values in declaration order, so
     * contractorTypeLookupCode comes after the two common ones whenever it is non-null.
     */
    @GET("en-us/softwareKnowledge-experience-type")
    fun getSoftwareKnowledgeExperienceType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?, @Query("contractorTypeLookupCode") contractorTypeLookupCode: String?): Call<ArrayList<LookupsSoftwareKnowledgeExperience>>

    /**
     * Equipment types as a list of LookupsEquipments. No contractor-type value is sent.
     */
    @GET("en-us/equipments-type")
    fun getEquipmentsType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsEquipments>>

    /**
     * List lookup of LookupsInsuranceDesignationsType with only the two common query values.
     */
    @GET("en-us/insurance-designations-type")
    fun getInsuranceDesignationsType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsInsuranceDesignationsType>>

    /**
     * Takes contractorTypeLookupCode like getSoftwareKnowledgeType. For example, the arguments
     * ("a", null, "c") send applicationName=a&contractorTypeLookupCode=c and leave countryName
     * out.
     */
    @GET("en-us/specialities-type")
    fun getSpecialitiesTypes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?, @Query("contractorTypeLookupCode") contractorTypeLookupCode: String?): Call<ArrayList<LookupsSpecialityType>>

    /**
     * Same three query names as getSpecialitiesTypes; the reply parses into
     * LookupsSoftwareKnowledge instead.
     */
    @GET("en-us/software-knowledge-type")
    fun getSoftwareKnowledgeType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?, @Query("contractorTypeLookupCode") contractorTypeLookupCode: String?): Call<ArrayList<LookupsSoftwareKnowledge>>

    /**
     * Takes no arguments, so the request URL is the same on every call. The reply parses into a
     * single PrelimGetResponse.
     */
    @GET("Preliminary/contractor-preliminary-view")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getPrelimGetData(): Call<PrelimGetResponse>

    /**
     * Language types parse into LookupsLanguageType; both query values are optional.
     */
    @GET("en-us/language-type")
    fun getLanguageType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsLanguageType>>

    /**
     * Posts to a path separate from contractor-preliminary but reuses
     * ProfessionalInformationPostResponse, so replies from both paths parse into the same model.
     */
    @POST("Preliminary/ProfessionalInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateProfileWorkExpirence(@Body obj: JsonObject): Call<ProfessionalInformationPostResponse>


    //----------------------------------Education-----------------------------

    @GET("FileManager/{ID}")
    fun getProfileImage(@Path("ID") ID: String): Call<ResponseBody>


    /**
     * Education create, update and delete all parse into EducationPostResponse. Create is a POST;
     * the other two are PUTs.
     */
    @POST("Education/create-contractor-education")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendEducation(@Body obj: JsonObject): Call<EducationPostResponse>

    /**
     * PUT with the caller's JSON. Which record changes depends entirely on the fields the caller
     * puts in the object.
     */
    @PUT("Education/modify-contractor-education")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateEducation(@Body obj: JsonObject): Call<EducationPostResponse>

    @PUT("Education/delete-contractor-education")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteEducation(@Body obj: JsonObject): Call<EducationPostResponse>

    /**
     * Degree types parse into a list of LookupsDegreeTypes with the usual two optional query
     * values.
     */
    @GET("en-us/degree-types")
    fun getLookupsDegreeTypes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsDegreeTypes>>

    //----------------------------------Equipment Tools-----------------------------

    @POST("Contractors/upload-equipment-document")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun uploadEquipmentData(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * A PUT under "Equipment/", while the equipment upload above posts under "Contractors/". Both
     * parse into UpdateDataResponse.
     */
    @PUT("Equipment/update-equipment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateEquipmentData(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * A PUT with a JSON body whose reply parses into EmploymentPostResponse, the same model as
     * sendEmployment and updateEmployment. The record to remove must be named inside the caller's
     * body, since nothing goes into the path.
     */
    @PUT("Contractors/Delete-contractor-employment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteEmployment(@Body obj: JsonObject): Call<EmploymentPostResponse>


    /**
     * PUT with caller-built JSON. The reply is the UpdateDataResponse shared by most update calls.
     */
    @PUT("Equipment/update-travel-distance")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateTravelDistance(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Sends the caller's JSON as a PUT to a "Contractors/" path and parses UpdateDataResponse.
     */
    @PUT("Contractors/Language-Update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateLanguage(@Body obj: JsonObject): Call<UpdateDataResponse>

    @get:GET("Contractor/equipment-document")
    @get:Headers("Content-Type: application/json;charset=UTF-8")
    val equipmentData: Call<EquipmentDocumentResponse>

    //----------------------------------Employment-----------------------------

    @POST("Contractors/create-contractor-Employment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendEmployment(@Body obj: JsonObject): Call<EmploymentPostResponse>

    /**
     * PUT counterpart of sendEmployment, with the same response model.
     */
    @PUT("Contractors/modify-contractor-employment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateEmployment(@Body obj: JsonObject): Call<EmploymentPostResponse>


    //------------------------------Loss Expertise----------------------------
    @GET("en-us/Loss-type-expertise")
    fun getLossType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsLossExpertise>>

    /**
     * PUT with caller-built JSON; the reply parses into UpdateDataResponse.
     */
    @PUT("Contractors/Update_LossType_Expertise")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateLossTypeExpertise(@Body obj: JsonObject): Call<UpdateDataResponse>

    //------------------------------Work Preference----------------------------
    @POST("Preferences/create-contractor-preferences")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendWorkPreferenceData(@Body obj: JsonObject): Call<WorkPreferencePostResponse>

    /**
     * Property types parse into a list of LookupsPropertyType.
     */
    @GET("en-us/property-type")
    fun getPropertyType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsPropertyType>>

    /**
     * PUT with caller-built JSON; the reply parses into UpdateDataResponse.
     */
    @PUT("Contractors/Update_Insurance_Designation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateInsuranceDesignation(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Same request and reply shape as updateInsuranceDesignation; only the path differs.
     */
    @PUT("Contractors/Update_Software_Knowledge")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateSofwareKnowledge(@Body obj: JsonObject): Call<UpdateDataResponse>

    //----------------------------------Profile-----------------------------
    @get:GET("Contractor")
    @get:Headers("Content-Type: application/json;charset=UTF-8")
    val profileData: Call<ProfileGetResponse>

    /**
     * A property getter like profileData, so each read yields a fresh Call. The JSON array reply
     * parses into ArrayList<ExperienceRating>.
     */
    @get:GET("WorkingHistory")
    @get:Headers("Content-Type: application/json;charset=UTF-8")
    val experienceRatingData: Call<ArrayList<ExperienceRating>>


    //----------------------------------Pay Rate Payment Details-----------------------------
    @get:GET("Payment/payment-details")
    @get:Headers("Content-Type: application/json;charset=UTF-8")
    val paymentDetailData: Call<GetPaymentDetail>

    /**
     * Account types parse into a list of LookupsAccountType.
     */
    @GET("en-us/account-types")
    fun getLookupsAccountType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsAccountType>>

    /**
     * Tax person types parse into a list of LookupsPersonTaxType, with the same optional query
     * values.
     */
    @GET("en-us/tax-person-types")
    fun getLookupsTaxPersonType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsPersonTaxType>>

    //----------------------------------Certification-----------------------------
    @POST("Certificates/create-contractor-Certificates-viewed")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendCertificationData(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Certificate create is a POST and this modify is a PUT. Both send the caller's JSON and parse
     * UpdateDataResponse.
     */
    @PUT("Certificates/modify-contractor-Certificates-viewed")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateCertificationData(@Body obj: JsonObject): Call<UpdateDataResponse>


    /**
     * Delete goes out as a PUT with a JSON body, not an HTTP DELETE, so the record to remove must
     * be named inside the body the caller builds.
     */
    @PUT("Certificates/Delete_Certificates")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteCertificationData(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Sends only the two common query values; no parent identifier is included in the request.
     */
    @GET("en-us/child-certification")
    fun getLookupsChildCertification(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsChildCertification>>

    /**
     * Parent certifications parse into a list of LookupsParentCertification, with the same query
     * shape as the child lookup.
     */
    @GET("en-us/parent-certification")
    fun getLookupsParentCertification(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsParentCertification>>


    //----------------------------------HomeScreen-----------------------------
    /**
     * status is URL-encoded before it replaces {status}, so a "/" in it becomes "%2F" and stays
     * one path segment.
     */
    @GET("ContractAssignment/assignment-details/{status}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getAssignments(@Path("status") status: String): Call<ArrayList<AssignmentResponse>>

    /**
     * A property getter like profileData. Reading homeDetailData builds a new Call each time, so
     * keep the Call if one request is meant.
     */
    @get:GET("Contractor/home-detail")
    @get:Headers("Content-Type: application/json;charset=UTF-8")
    val homeDetailData: Call<GetHomeResponse>

    //----------------------------------Assignments-----------------------------
    @GET("Matched-Job")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getJobData(@Query("Location") Location: String?, @Query("Specialties") Specialties: String?, @Query("Distance") Distance: Int?, @Query("JobStatusTypeID") JobStatusTypeID: String?): Call<ArrayList<GetJobResponse>>

    /**
     * Like getJobData, the path is a single segment with no controller prefix. The JSON body is
     * caller-built and the reply parses into ApplyJobResponse.
     */
    @POST("apply-job")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun applyJobData(@Body obj: JsonObject): Call<ApplyJobResponse>

    /**
     * Posts caller-built JSON and parses the reply into JobLikeDislikeResponse.
     */
    @POST("job-like-dislike")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun jobLikeAndDislike(@Body obj: JsonObject): Call<JobLikeDislikeResponse>

    //----------------------------------ProfileSetting-----------------------------

    @get:GET("ProfileSetting")
    val profileSettingData: Call<ProfileSettingModel>

    /**
     * Writes settings with a JSON PUT. The profileSettingData property reads settings without
     * declaring any header.
     */
    @PUT("Contractors/contractor-settings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateProfileSettingPersonalInfo(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Sends the caller's JSON as a PUT and returns UpdateDataResponse.
     */
    @PUT("Contractors/Update-Profile_Visibility")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateProfileVisibility(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Client review reasons parse into a list of LookupsClientReviewReason.
     */
    @GET("en-us/client-review-reasons")
    fun getLookupsClientReviewReason(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsClientReviewReason>>

    /**
     * Availability statuses parse into a list of LookupsAvailabilityStatus.
     */
    @GET("en-us/availabilitystatus")
    fun getLookupsAvailabilityStatus(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsAvailabilityStatus>>

    @PUT("ContractorGeoService/geo-services")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateLatLong(@Body addressParam: JsonObject?): Call<LocationResponse>

    //-----------------------ProfileSummary-------------------------------

    @POST("ProfileSummary/create-contractor-profileSummary")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendProfileSummary(@Body obj: JsonObject): Call<ProfileSummaryPostResponse>

    //----------------------------------Document Upload-----------------------------
    @Multipart
    @POST("Xactanet/PII_Screen/AddInsuranceDetails")
    fun uploadDocument(@Part file: MultipartBody.Part?, @Part("InsurerName") insurerName: RequestBody, @Part("CoverageAmount") coverageAmount: RequestBody, @Part("StartDate") startDate: RequestBody, @Part("EndDate") endDate: RequestBody): Call<FileUploadResponseModel>

    /**
     * The dates are sent under "EffectiveDate" and "ExpirationDate", not under their parameter
     * names. Both "InsuranceDetailIDs" and "InsuranceDetailID" are sent as separate parts, so each
     * needs a RequestBody.
     */
    @Multipart
    @PUT("Xactanet/ProfileSetting/UpdateInsuranceDetails")
    fun updateInsuranceDocument(@Part file: MultipartBody.Part?, @Part("InsuranceDetailIDs") insuranceDetailIDs: RequestBody, @Part("InsurerName") insurerName: RequestBody, @Part("CoverageAmount") coverageAmount: RequestBody, @Part("EffectiveDate") startDate: RequestBody, @Part("ExpirationDate") endDate: RequestBody, @Part("InsuranceDetailID") insuranceDetailID: RequestBody): Call<FileUploadResponseModel>

    @Multipart
    @POST("FileManager/upload-profile-image")
    fun uploadProfileImage(@Part file: MultipartBody.Part?): Call<ImageUploadResponseModel>

    /**
     * Same single-part shape as uploadProfileImage; the reply also parses into
     * ImageUploadResponseModel.
     */
    @Multipart
    @POST("FileManager/upload-document-sas-uri")
    fun uploadEquipmentDocument(@Part file: MultipartBody.Part?): Call<ImageUploadResponseModel>

    /**
     * Same single-part shape again; only the path differs from the other two FileManager uploads.
     */
    @Multipart
    @POST("FileManager/upload-contractor-certificate")
    fun uploadCertificateDocument(@Part file: MultipartBody.Part?): Call<ImageUploadResponseModel>

    /**
     * The part names are case-sensitive on the wire: "jobID", "fieldID" and "DocumentDescription"
     * as written.
     */
    @Multipart
    @POST("FileManager/upload-schema-image")
    fun uploadImage(@Part file: MultipartBody.Part?, @Part("jobID") JobID: RequestBody, @Part("fieldID") FieldID: RequestBody, @Part("DocumentDescription") DocumentDescription: RequestBody): Call<ImageUploadResponseModel>

    /**
     * documentId is URL-encoded into the path. A DELETE has no body, so the Content-Type header is
     * sent on its own.
     */
    @DELETE("FileManager/delete-sb-image/{documentId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteImage(@Path("documentId") documentId: String): Call<DeleteImageResponse>

    /**
     * Takes a JSON body instead of the multipart parts that uploadImage sends, and parses
     * UpdateDataResponse.
     */
    @PUT("FileManager/Update-DocumentDescription")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateDocumentDescription(@Body obj: JsonObject): Call<UpdateDataResponse>

    //-------------------------Notification------------------------
    @POST("notification/GetNotification")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getNotificationList(@Body obj: JsonObject): Call<GetNotificationResponse>

    /**
     * Posts caller-built JSON; the reply parses into RegisterDeviceResponse.
     */
    @POST("notification/RegisterDevice")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun registerDevice(@Body obj: JsonObject): Call<RegisterDeviceResponse>

    /**
     * PUT with caller-built JSON; the reply parses into UpdateDataResponse.
     */
    @PUT("notification/UpdateNotificationStatus")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateNotificationStatus(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * The prefix here is "ContractorAssignment/", while getAssignments uses "ContractAssignment/".
     * Each path is sent exactly as written.
     */
    @POST("ContractorAssignment/update-AssignmentRescheduleReadFlag")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun updateAssignmentRescheduleReadFlag(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * A single-segment path with no controller prefix, like apply-job; posts caller-built JSON.
     */
    @POST("reschedule-job")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun rescheduleAssignment(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Compose and reply are separate paths with the same request and reply types, so swapping one
     * for the other still compiles.
     */
    @POST("compose-email-message")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun composeEmailMessage(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * Reply counterpart of composeEmailMessage, with the same body and response types.
     */
    @POST("reply-email-message")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun replyEmailMessage(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * POST with caller-built JSON to a Withdraw_Apply_Job path; the reply parses into
     * UpdateDataResponse.
     */
    @POST("Contractors/Withdraw_Apply_Job")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun terminateScheduleAssignment(@Body obj: JsonObject): Call<UpdateDataResponse>

    /**
     * approvedReport, submittedReport and qaFailureReport all hit "assignment-review". Only the
     * statusTypeID each caller passes tells the reports apart. A null value drops the parameter
     * entirely.
     */
    @GET("assignment-review")
    fun approvedReport(@Query("statusTypeID") statusTypeID: String?): Call<ArrayList<ReportResponse>>

    /**
     * Declared the same way as approvedReport, so both build the same request for the same
     * statusTypeID.
     */
    @GET("assignment-review")
    fun submittedReport(@Query("statusTypeID") statusTypeID: String?): Call<ArrayList<ReportResponse>>

    /**
     * Third of the assignment-review variants. For example, statusTypeID "5" requests
     * "assignment-review?statusTypeID=5".
     */
    @GET("assignment-review")
    fun qaFailureReport(@Query("statusTypeID") statusTypeID: String?): Call<ArrayList<ReportResponse>>

    /**
     * Termination reasons parse into a list of LookupsTerminateReason.
     */
    @GET("en-us/assignment-terminate-reason")
    fun getTerminateReason(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsTerminateReason>>


    /**
     * Speciality sub-types as a list. Unlike getSpecialitiesTypes, it sends no
     * contractorTypeLookupCode.
     */
    @GET("en-us/specialitiessub-type")
    fun getLookupsSpecialitiessubType(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsSpecialitiessubType>>

    /**
     * Null page arguments are omitted, leaving paging to whatever the server does without them.
     */
    @GET("email-message-catalogue")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getMessageList(@Query("placeHolderType") placeHolderType: String?, @Query("pageIndex") pageIndex: Int?, @Query("pageSize") pageSize: Int?): Call<ArrayList<GetEmailMessageList>>

    /**
     * Overload of getMessageList that adds "searchKey". With a null searchKey it sends the same
     * URL as the three-argument form.
     */
    @GET("email-message-catalogue")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getMessageList(@Query("placeHolderType") placeHolderType: String?, @Query("pageIndex") pageIndex: Int?, @Query("pageSize") pageSize: Int?, @Query("searchKey") searchKey: String?): Call<ArrayList<GetEmailMessageList>>

    /**
     * messageID goes into the path as its decimal string.
     */
    @PUT("update-isread-email-message/{messageID}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun isReadEmailMessage(@Path("messageID") messageID: Int): Call<UpdateDataResponse>

    /**
     * A GET by numeric id whose reply parses as a list of GetDetailEmailMessage, so the JSON must
     * be an array even for one message.
     */
    @GET("email-message-detail/{messageID}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun GetEmailMessageDetail(@Path("messageID") messageID: Int): Call<ArrayList<GetDetailEmailMessage>>

    /**
     * An HTTP DELETE with no body; the Content-Type header goes out on its own, as with
     * deleteImage.
     */
    @DELETE("delete-email-message/{messageID}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteEmailMessage(@Path("messageID") messageID: Int): Call<UpdateDataResponse>


    //----------------------------ADJUSTER  AGGREMENT----------------------------

    @POST("Xactanet/AdjusterAcceptAgreement")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun sendsendAdjusterAcceptAgreement(@Query("initial") initial: String?): Call<UpdateDataResponse>


    /**
     * Requirement types parse into a list of LookupsRequirementTypes.
     */
    @GET("en-us/requirement-type")
    fun getLookupsRequirementTypes(@Query("applicationName") applicationName: String?, @Query("countryName") countryName: String?): Call<ArrayList<LookupsRequirementTypes>>


    /**
     * No arguments and no query string; the reply parses into a list of MessageCategoryType.
     */
    @GET("contact-category-type")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun GetMessageCategoryTypeList(): Call<ArrayList<MessageCategoryType>>


    /**
     * contactcategoryid fills the path as its decimal string; for example, 3 gives
     * "message-reference-type/3".
     */
    @GET("message-reference-type/{contactcategoryid}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun GetMessageSubCategoryTypeList(@Path("contactcategoryid") contactcategoryid: Int): Call<ArrayList<MessageSubCategoryType>>

}
