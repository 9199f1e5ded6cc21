/*
 * Connects auth screens to `AuthRepository`. It covers email, Google and Apple sign-in, sign-up,
 * logout, password reset and token exchange. It also covers device registration, email checks,
 * app-version lookup and contractor registration. Action methods only forward their arguments and
 * return nothing. Results come back through the LiveData handed out by the getter methods, each of
 * which first stores the repository's instance in its private field. Several getters expose
 * read-only `LiveData`, while others return `MutableLiveData`.
 */
package com.zalroro.contractors.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import com.auth0.android.result.DatabaseUser
import com.auth0.android.result.UserProfile
import com.google.gson.JsonObject
import com.zalroro.contractors.model.signIn.AppVersionResponse
import com.zalroro.contractors.model.signIn.ContractorRegistrationResponse
import com.zalroro.contractors.model.signIn.EmailExistResponse
import com.zalroro.contractors.model.signIn.ForgotPasswordResponse
import com.zalroro.contractors.model.signIn.RegisterDeviceResponse
import com.zalroro.contractors.model.signIn.ResendVerificationEmailResponse
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.repository.AuthRepository

class AuthViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Log tag used by `onCleared`.
     */
    private val TAG: String = "AuthViewModel"

    /**
     * The `Application` outlives activities, so keeping it here is why the lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Application
    private var repository: AuthRepository


    /**
     * Each field starts as an empty placeholder. Its getter replaces it with the repository's
     * LiveData on first use.
     */
    private var signingData: MutableLiveData<Credentials> = MutableLiveData()
    private var signingErrorData: MutableLiveData<AuthenticationException> = MutableLiveData()
    private var signUpData: MutableLiveData<DatabaseUser> = MutableLiveData()
    private var resetData: MutableLiveData<String> = MutableLiveData()
    private var signOutData: MutableLiveData<String> = MutableLiveData()
    private var signOutErrorData: MutableLiveData<Auth0Exception> = MutableLiveData()
    private var userInfoData: MutableLiveData<UserProfile> = MutableLiveData()
    private var userInfoErrorData: MutableLiveData<AuthenticationException> = MutableLiveData()
    private var sigInTokenData: MutableLiveData<SignInTokenResponse> = MutableLiveData()
    private var apiErrorData: MutableLiveData<String> = MutableLiveData()
    private var emailExistData: MutableLiveData<EmailExistResponse> = MutableLiveData()
    private var forgotPasswordData: MutableLiveData<ForgotPasswordResponse> = MutableLiveData()
    private var resendVerificationEmailData: MutableLiveData<ResendVerificationEmailResponse> =
        MutableLiveData()
    private var registerDevice: MutableLiveData<RegisterDeviceResponse> = MutableLiveData()
    private var appVersionData: MutableLiveData<AppVersionResponse> = MutableLiveData()
    private var contractorRegistrationData: MutableLiveData<ContractorRegistrationResponse> = MutableLiveData()

    init {
        repository = AuthRepository(application)
        context = application
    }

    /**
     * Returned as read-only `LiveData`, so observers cannot push values back into the sign-in
     * result.
     */
    fun getEmailCredentials(): LiveData<Credentials> {
        signingData = repository.getSignInInfo()
        return signingData
    }

    /**
     * The platform name is fixed here. The version response is read through `getAppVersionInfo`.
     */
    fun callAppVersionApi() {
        repository.getAppVersion("ANDROID")
    }

    /**
     * The JSON body goes through as built by the caller. The outcome is read from
     * `getContractorRegistrationData`.
     */
    fun callContractorRegistrationApi(json: JsonObject) {
        repository.registrationContractor(json)
    }

    fun getAppVersionInfo(): MutableLiveData<AppVersionResponse> {
        appVersionData = repository.getAppVersionInfo()
        return appVersionData
    }

    /**
     * Sign-in failures come on this stream, apart from the successful credentials stream.
     */
    fun getEmailErrorInfo(): LiveData<AuthenticationException> {
        signingErrorData = repository.getSignInErrorInfo()
        return signingErrorData
    }

    fun getSignUpInfo(): LiveData<DatabaseUser> {
        signUpData = repository.getSignUpInfo()
        return signUpData
    }

    fun getResetInfo(): LiveData<String> {
        resetData = repository.getResetInfo()
        return resetData
    }

    fun getLogoutErrorInfo(): LiveData<Auth0Exception> {
        signOutErrorData = repository.getSignOutErrorInfo()
        return signOutErrorData
    }

    fun getRegisterDevice(): LiveData<RegisterDeviceResponse> {
        registerDevice = repository.getRegisterDevice()
        return  registerDevice
    }

    fun getContractorRegistrationData(): LiveData<ContractorRegistrationResponse> {
        contractorRegistrationData = repository.getContractorRegistrationData()
        return contractorRegistrationData
    }

    fun getLogoutInfo(): LiveData<String> {
        signOutData = repository.getSignOutInfo()
        return signOutData
    }

    /**
     * The activity is passed straight on to the repository for this sign-in flow.
     */
    fun doGoogleSignIn(context: Activity){
        repository.doGoogleSignIn(context)
    }

    /**
     * The activity is passed straight on to the repository for this sign-in flow.
     */
    fun doAppleSignIn(context: Activity){
        repository.doAppleSignIn(context)
    }

    /**
     * Nothing is returned. The outcome is read from the LiveData getters, not from this call.
     */
    fun doEmailLogin(email: String, password: String){
        repository.doEmailLogin(email, password)
    }

    fun resetPassword(email: String){
        repository.resetPassword(email)
    }

    /**
     * The four fields are forwarded in this order. The created user is read through
     * `getSignUpInfo`.
     */
    fun doSignUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ) {
        repository.doSignUp(firstName, lastName, email, password)
    }

    /**
     * The outcome is read from `getLogoutInfo` and `getLogoutErrorInfo`.
     */
    fun doLogout(context: Activity) {
        repository.doLogout(context)
    }

    /**
     * The response is read from `getRegisterDevice`.
     */
    fun callRegisterDevice(obj:JsonObject){
        repository.callRegisterApi(obj)
    }

    /**
     * Despite its name, this only starts the token request. The token arrives through
     * `getSignInTokenData`.
     */
    fun getSignInToken(jwToken: JsonObject) {
        repository.getSignInToken(jwToken)
    }
    /**
     * This starts the refresh request and returns nothing. No getter in this class exposes the
     * refresh result.
     */
    fun getRefreshToken(jwToken: JsonObject) {
        repository.getRefreshToken(jwToken)
    }

    /**
     * This only starts the check. The answer is read from `getEmailExistData`.
     */
    fun getEmailExistInfo(email: JsonObject) {
        repository.isEmailExist(email)
    }

    /**
     * The response is read from `getForgotPasswordData`.
     */
    fun doForgotPassword(email: JsonObject) {
        repository.forgotPassword(email)
    }

    /**
     * The response is read from `getResendVerificationEmailData`.
     */
    fun sendVerificationEmail(email: JsonObject) {
        repository.sendVerificationEmail(email)
    }

    fun getSignInTokenData(): MutableLiveData<SignInTokenResponse> {
        sigInTokenData = repository.getSignInTokenData()
        return sigInTokenData
    }

    fun getEmailExistData(): MutableLiveData<EmailExistResponse> {
        emailExistData = repository.getEmailExistData()
        return emailExistData
    }

    fun getForgotPasswordData(): MutableLiveData<ForgotPasswordResponse>{
        forgotPasswordData= repository.getForgotPasswordData()
        return forgotPasswordData
    }

    fun getResendVerificationEmailData(): MutableLiveData<ResendVerificationEmailResponse> {
        resendVerificationEmailData = repository.getResendEmailVerificationData()
        return resendVerificationEmailData
    }

    /**
     * API errors from the requests started here share this one stream.
     */
    fun getApiErrorData(): MutableLiveData<String> {
        apiErrorData = repository.getApiError()
        return apiErrorData
    }


    /**
     * Logs when the owner's scope ends and the view model is dropped.
     */
    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "AuthViewModel destroyed!")
    }
}
