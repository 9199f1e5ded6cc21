/*
 * Keeps the app's session, profile and filter values in one private SharedPreferences file named
 * after the package, and also builds alert dialogs. Each store method writes one or a few keys
 * through an editor, and each get method reads the same key back. Every method opens the file
 * through getSharedPreferences. Plain strings are saved as they are. Auth0 credentials, the user
 * profile and the sign-in response are turned into JSON with Gson when saved and parsed back when
 * read. Values last until they are overwritten or until clearSharedPreference wipes the whole
 * file.
 */
package com.zalroro.contractors.utils

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import com.auth0.android.result.Credentials
import com.auth0.android.result.UserProfile
import com.google.gson.Gson
import com.zalroro.contractors.model.signIn.SignInTokenResponse

/**
 * As a Kotlin object it holds no state of its own; every call reopens the preferences through the
 * given Context, so any Context of the same app reaches the same stored values.
 */
object PrefUtils {

    // This will be the Key in Shared Preference
    private const val TOKEN_KEY = "token_key"
    /**
     * Each constant is the key string a value is saved under; changing one leaves values written
     * under the old string out of reach of the getters, and two constants with the same string
     * would overwrite each other.
     */
    private const val REFRESH_TOKEN_KEY = "refresh_token_key"
    private const val API_KEY = "api_key"
    private const val FIREBASE_TOKEN = "firebase_token"
    private const val FIRST_NAME = "first_name"
    private const val Last_NAME = "last_name"
    private const val CONTRACTOR_TYPE = "contractor_type"
    private const val PROFILE_IMAGE_ID = "profile_image_id"
    private const val PROFILE_IMAGE_BYTE_ARRAY = "profile_image_byte_array"
    private const val AGREEMENT_DOCUMENT_ID = "agreement_document_id"
    private const val PAGE_NO = "page_no"
    private const val GET_START_DATE = "get_start_date"
    private const val GET_END_DATE = "get_end_date"
    private const val GET_TIMESHEET_STATE = "get_timesheet_state"
    private const val GET_STRING = "get_string"
    private const val GET_TIMESHEET_FILTER_DATA = "get_timesheet_filter_data"
    private const val LAT_LONG = "lat_long"
    private const val IS_LAT_LONG_UPDATED_FIRST_TIME = "is_lat_long_updated_first_time"
    private const val JOB_PREFERENCE = "job_preference"
    private const val CREDENTIALS = "credentials"
    private const val USER_PROFILE = "user_profile"
    private const val SIGN_IN_DATA = "sign_in_data"

    /**
     * Saves the string unchanged under LAT_LONG with apply, so getJobLatLong sees it at once in
     * memory while the disk write finishes in the background.
     */
    fun storeLatLong(context: Context, data: String?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        val gson = Gson()
        gson.toJson(data)
        editor.putString(LAT_LONG, data)
        editor.apply()
    }

    /**
     * Returns false, never null, when the flag has not been set yet, because false is passed as
     * the default.
     */
    fun isLatLongUpdatedFirstTime(context: Context): Boolean? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getBoolean(IS_LAT_LONG_UPDATED_FIRST_TIME, false)
    }

    /**
     * Uses commit, which writes to disk before returning, so the flag is already saved when the
     * caller continues.
     */
    fun setLatLongUpdatedFirstTime(context: Context, data: Boolean) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putBoolean(IS_LAT_LONG_UPDATED_FIRST_TIME, data)
        editor.commit()
    }

    /**
     * Returns null until storeLatLong has saved a value.
     */
    fun getJobLatLong(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(LAT_LONG, null)
    }

    /**
     * Stores the string unchanged under JOB_PREFERENCE with apply; getJobPreferenceData reads it
     * back, or gets null if nothing was ever stored.
     */
    fun storeJobPreferenceData(context: Context, data: String?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        val gson = Gson()
        gson.toJson(data)
        editor.putString(JOB_PREFERENCE, data)
        editor.apply()
    }

    fun getJobPreferenceData(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(JOB_PREFERENCE, null)
    }

    /**
     * Passing null removes the key, since SharedPreferences.Editor.putString treats a null value
     * as a remove, so getApiKey then returns null again.
     */
    fun storeApiKey(
        context: Context,
        apiKey: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(API_KEY, apiKey)
        editor.commit()
    }

    fun getApiKey(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(API_KEY, null)
    }

    fun storeFirebaseKey(
        context: Context,
        firebaseKey: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(FIREBASE_TOKEN, firebaseKey)
        editor.commit()
    }

    fun getFirebaseKey(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(FIREBASE_TOKEN, null)
    }

    /**
     * Commit is synchronous, so the token is on disk when this returns; an empty string is saved
     * as an empty string, so getToken then returns "" rather than null.
     */
    fun storeToken(
        context: Context,
        token: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(TOKEN_KEY, token)
        editor.commit()
    }

    fun getToken(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(TOKEN_KEY, null)
    }

    fun storeRefreshToken(
        context: Context,
        refreshToken: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(REFRESH_TOKEN_KEY, refreshToken)
        editor.commit()
    }

    fun getRefreshToken(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(REFRESH_TOKEN_KEY, null)
    }

    /**
     * The page number is kept as a string; getPageNo returns null until one is stored.
     */
    fun storePageNo(context: Context, pageNo: String?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(PAGE_NO, pageNo)
        editor.commit()
    }

    fun storeUserName(context: Context, firstname: String?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(FIRST_NAME, firstname)
        editor.commit()
    }

    fun storeUserLastName(context: Context, lastname: String?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(Last_NAME, lastname)
        editor.commit()
    }

    fun storeContractorType(
        context: Context,
        contractor_type: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(CONTRACTOR_TYPE, contractor_type)
        editor.commit()
    }

    fun storeImageProfileId(
        context: Context,
        imageId: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        // The !! throws a NullPointerException for a null imageId before anything is written, so
        // unlike the other store methods this one cannot clear its key with null.
        editor.putString(PROFILE_IMAGE_ID, imageId!!)
        editor.commit()
    }

    fun storeProfileImageByteArray(
        context: Context,
        byteArray: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(PROFILE_IMAGE_BYTE_ARRAY, byteArray)
        editor.commit()
    }

    fun storeAgreementDocumentId(
        context: Context,
        documentId: String?
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(AGREEMENT_DOCUMENT_ID, documentId)
        editor.commit()
    }

    /**
     * Writes all three values through one editor and a single commit, so the start date, end date
     * and state are saved together rather than one at a time.
     */
    fun storeTimesheetFilterData(
        context: Context,
        startDate: String,
        endDate: String,
        timesheetStateId: String
    ) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(GET_START_DATE, startDate)
        editor.putString(GET_END_DATE, endDate)
        editor.putString(GET_TIMESHEET_STATE, timesheetStateId)
        editor.commit()
    }


    /**
     * Returns an empty string, not null, when no filter was saved; the end date and state getters
     * below use the same empty default.
     */
    fun getTimesheetStartDate(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(GET_START_DATE, "")
    }

    fun getTimesheetEndDate(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(GET_END_DATE, "")
    }

    fun getTimesheetState(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(GET_TIMESHEET_STATE, "")
    }

    fun getUserFirstName(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(FIRST_NAME, null)
    }

    fun getUserLastName(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(Last_NAME, null)
    }

    fun getAgreementDocId(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(AGREEMENT_DOCUMENT_ID, null)
    }

    fun getProfileImagebyteArray(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(PROFILE_IMAGE_BYTE_ARRAY, null)
    }

    fun getContractorType(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(CONTRACTOR_TYPE, null)
    }

    fun getProfileImageId(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(PROFILE_IMAGE_ID, null)
    }

    fun getPageNo(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(PAGE_NO, null)
    }

    /**
     * GET_STRING is one shared slot: each call replaces whatever any earlier caller saved there.
     */
    fun saveString(context: Context, data: String) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(GET_STRING, data)
        editor.commit()
    }

    fun getStringData(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(GET_STRING, null)
    }

    fun savetimeSheetFilterString(context: Context, data: String) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.putString(GET_TIMESHEET_FILTER_DATA, data)
        editor.commit()
    }

    fun gettimeSheetFilterStringData(context: Context): String? {
        val sharedPref = getSharedPreferences(context)
        return sharedPref.getString(GET_TIMESHEET_FILTER_DATA, null)
    }

    /**
     * Serialises the credentials to JSON with Gson; a null argument is written as the JSON text
     * null rather than removing the key.
     */
    fun storeAuth0(context: Context, credentials: Credentials?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        val gson = Gson()
        editor.putString(CREDENTIALS, gson.toJson(credentials))
        editor.apply()
    }

    /**
     * Falls back to the text {} when nothing was stored, which Gson parses into a Credentials
     * whose fields are all unset, so the result is non-null in that case; after storeAuth0(null)
     * the stored text is null and the result is null.
     */
    fun getAuth0(context: Context): Credentials? {
        val gson = Gson()
        val sharedPref = getSharedPreferences(context)
        val credentialsJson = sharedPref.getString(CREDENTIALS, "{}")
        return gson.fromJson(credentialsJson, Credentials::class.java)
    }

    fun storeUserProfile(context: Context, userProfile: UserProfile?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        val gson = Gson()
        editor.putString(USER_PROFILE, gson.toJson(userProfile))
        editor.apply()
    }

    /**
     * Uses the same fallback as getAuth0: with no saved profile the result is an empty
     * UserProfile, not null.
     */
    fun getUserProfile(context: Context): UserProfile? {
        val gson = Gson()
        val sharedPref = getSharedPreferences(context)
        val userProfileJson = sharedPref.getString(USER_PROFILE, "{}")
        return gson.fromJson(userProfileJson, UserProfile::class.java)
    }

    /**
     * Uses apply, so getSignInData sees the new JSON at once even if the disk write finishes after
     * this returns.
     */
    fun storeSignInData(context: Context, signInData: SignInTokenResponse?) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        val gson = Gson()
        editor.putString(SIGN_IN_DATA, gson.toJson(signInData))
        editor.apply()
    }

    /**
     * Uses the same parsing as getAuth0; with nothing stored it returns an empty object whose
     * result is null, so RefreshTokenWorker then reads null for both tokens.
     */
    fun getSignInData(context: Context): SignInTokenResponse? {
        val gson = Gson()
        val sharedPref = getSharedPreferences(context)
        val signInDataJson = sharedPref.getString(SIGN_IN_DATA, "{}")
        return gson.fromJson(signInDataJson, SignInTokenResponse::class.java)
    }

    /**
     * Removes every key in the file, including tokens, sign-in data and the timesheet filter, in
     * one synchronous commit.
     */
    fun clearSharedPreference(context: Context) {
        val sharedPref = getSharedPreferences(context)
        val editor = sharedPref.edit()
        editor.clear()
        editor.commit()
    }

    /**
     * Shows the dialog before returning it, so the caller gets a dialog that is already visible
     * and can dismiss it; with isCancelAble false, back presses and outside taps do not close it.
     */
    fun showPermissionDialog(
        context: Context,
        title: String?,
        msg: String?,
        positiveLabel: String?,
        positiveOnClick: DialogInterface.OnClickListener?,
        negativeLabel: String?,
        negativeOnClick: DialogInterface.OnClickListener?,
        isCancelAble: Boolean
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setCancelable(isCancelAble)
        builder.setMessage(msg)
        builder.setPositiveButton(positiveLabel, positiveOnClick)
        builder.setNegativeButton(negativeLabel, negativeOnClick)
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Every read and write goes through this one file, named after the app's package and opened in
     * private mode, so all the keys above share a single namespace.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

}
