/*
 * Runs the sign-in flows against Auth0 and the app backend and reports each outcome through a
 * LiveData that screens reach through the getters at the end. Failures of Auth0 login, sign-up and
 * reset go to signInErrorData, and logout failures go to signOutErrorData. Backend calls pass
 * through enqueue, which posts a successful body to the matching LiveData and any HTTP or network
 * failure to the shared apiErrorData. getSignInToken also stores the session and starts the
 * periodic refresh task. getRefreshToken only stores new tokens and posts nothing when it
 * succeeds.
 */
package com.zalroro.contractors.repository

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import com.auth0.android.Auth0
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.BaseCallback
import com.auth0.android.provider.AuthCallback
import com.auth0.android.provider.VoidCallback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.auth0.android.result.DatabaseUser
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.signIn.AppVersionResponse
import com.zalroro.contractors.model.signIn.ContractorRegistrationResponse
import com.zalroro.contractors.model.signIn.EmailExistResponse
import com.zalroro.contractors.model.signIn.ForgotPasswordResponse
import com.zalroro.contractors.model.signIn.RegisterDeviceResponse
import com.zalroro.contractors.model.signIn.ResendVerificationEmailResponse
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.startPeriodicRefreshTokenTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sign-in, sign-up and password calls to Auth0, and the backend calls of the sign-in screens.
 * Auth0 credentials and the backend sign-in token are stored as they arrive, before they are posted.
 */
class AuthRepository(var context: Application) {

    /**
     * All backend calls share this stream, so an observer gets only the text and cannot tell which
     * call failed.
     */
    private val apiErrorData = MutableLiveData<String>()
    private val signInData = MutableLiveData<Credentials>()
    /**
     * This stream also receives sign-up and reset failures, so this stream alone does not show
     * which flow failed.
     */
    private val signInErrorData = MutableLiveData<AuthenticationException>()
    private val signUpData = MutableLiveData<DatabaseUser>()
    private val resetData = MutableLiveData<String>()
    private val signOutData = MutableLiveData<String>()
    private val signOutErrorData = MutableLiveData<Auth0Exception>()
    private val registerDeviceData = MutableLiveData<RegisterDeviceResponse>()
    private val contractorRegistrationData = MutableLiveData<ContractorRegistrationResponse>()
    private val appVersionData = MutableLiveData<AppVersionResponse>()
    private val signInTokenData = MutableLiveData<SignInTokenResponse>()
    private val emailExistData = MutableLiveData<EmailExistResponse>()
    private val forgotPasswordData = MutableLiveData<ForgotPasswordResponse>()
    private val resendEmailVerificationData = MutableLiveData<ResendVerificationEmailResponse>()

    /** The tenant; the setting `contractors.auth0.domain` points it elsewhere (the stub server in tests). */
    private val auth0: Auth0 = Auth0(
        context.getString(R.string.com_auth0_client_id),
        System.getProperty("contractors.auth0.domain", context.getString(R.string.com_auth0_domain))
    ).apply { isOIDCConformant = true }
    /**
     * Used for the password-based calls; social login and logout go through WebAuthProvider
     * instead.
     */
    private val authClient = AuthenticationAPIClient(auth0)
    private val connection = context.getString(R.string.com_auth0_database_connection)
    private val scheme = context.getString(R.string.com_auth0_scheme)
    /**
     * Requested on both email and web logins; the openid scope makes the result carry an ID token.
     */
    private val scope = "openid profile email"

    // Auth0 results: credentials are stored before observers read them back from PrefUtils.
    private val credentialsCallback = object : BaseCallback<Credentials, AuthenticationException> {
        override fun onSuccess(credentials: Credentials?) {
            PrefUtils.storeAuth0(context, credentials)
            // postValue delivers later on the main thread. If several results arrive before then,
            // observers see only the last one.
            signInData.postValue(credentials)
        }

        override fun onFailure(error: AuthenticationException) {
            signInErrorData.postValue(error)
        }
    }

    private val webCallback = object : AuthCallback {
        // Auth0 supplies a ready-made dialog when the web login cannot start. The dialog is shown
        // directly and nothing is posted, so observers are not told.
        override fun onFailure(dialog: Dialog) {
            dialog.show()
        }

        override fun onFailure(exception: AuthenticationException) {
            signInErrorData.postValue(exception)
        }

        // Routes through credentialsCallback, so social logins are stored and posted exactly as
        // email logins are.
        override fun onSuccess(credentials: Credentials) {
            credentialsCallback.onSuccess(credentials)
        }
    }

    fun doEmailLogin(email: String, password: String) {
        // Logs in against the database connection named in resources.
        authClient.login(email, password, connection).setScope(scope).start(credentialsCallback)
    }

    fun doGoogleSignIn(context: Activity) {
        webLogin(context, "google-oauth2")
    }

    fun doAppleSignIn(context: Activity) {
        webLogin(context, "apple")
    }

    /**
     * socialConnection picks the identity provider at the tenant. The scheme must match the
     * redirect scheme the app registers, or the browser cannot hand the result back.
     */
    private fun webLogin(activity: Activity, socialConnection: String) {
        WebAuthProvider.login(auth0).withScheme(scheme).withConnection(socialConnection)
            .withScope(scope).start(activity, webCallback)
    }

    fun doSignUp(firstName: String, lastName: String, email: String, password: String) {
        // The names are sent as extra signup parameters. The result is the created user, not
        // credentials.
        val names = mapOf<String, Any>("given_name" to firstName, "family_name" to lastName)
        authClient.createUser(email, password, connection).addParameters(names)
            .start(object : BaseCallback<DatabaseUser, AuthenticationException> {
                override fun onSuccess(user: DatabaseUser?) {
                    signUpData.postValue(user)
                }

                override fun onFailure(error: AuthenticationException) {
                    signInErrorData.postValue(error)
                }
            })
    }

    fun resetPassword(email: String) {
        authClient.resetPassword(email, connection)
            .start(object : BaseCallback<Void, AuthenticationException> {
                override fun onSuccess(payload: Void?) {
                    // Posts the address the reset was requested for, because the success payload
                    // is empty.
                    resetData.postValue(email)
                }

                override fun onFailure(error: AuthenticationException) {
                    signInErrorData.postValue(error)
                }
            })
    }

    fun doLogout(context: Activity) {
        // Ends the Auth0 browser session only; the data stored in PrefUtils is not cleared here.
        WebAuthProvider.logout(auth0).withScheme(scheme).start(context, object : VoidCallback {
            override fun onSuccess(payload: Void?) {
                signOutData.postValue("logout")
            }

            override fun onFailure(error: Auth0Exception) {
                signOutErrorData.postValue(error)
            }
        })
    }

    // Backend calls: a success posts the body, anything else posts the error text.
    private fun <T> enqueue(call: Call<T>, data: MutableLiveData<T>, onBody: (T) -> Unit = {}) {
        call.enqueue(ApiCallback(context, object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // isSuccessful means an HTTP 2xx status. A 2xx with an empty body skips onBody and
                // posts null to data.
                if (response.isSuccessful) {
                    response.body()?.let(onBody)
                    data.postValue(response.body())
                } else {
                    // Posts the HTTP status message, not the error body.
                    apiErrorData.postValue(response.message())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // t.message can be null, in which case null is posted to apiErrorData.
                apiErrorData.postValue(t.message)
            }
        }))
    }

    fun getAppVersion(appType: String) {
        enqueue(ApiClient.instance.getAppVersion(appType), appVersionData)
    }

    fun registrationContractor(json: JsonObject) {
        enqueue(ApiClient.instance.contractorRegistration(json), contractorRegistrationData)
    }

    fun callRegisterApi(obj: JsonObject) {
        // This call uses the notification client, not ApiClient.instance.
        enqueue(ApiClient.postInstanceNotification.registerDevice(obj), registerDeviceData)
    }

    fun getSignInToken(jwToken: JsonObject) {
        enqueue(ApiClient.instance.getSignInToken(jwToken), signInTokenData) {
            // A 2xx body with isError set is still posted to signInTokenData, but nothing is
            // stored and no refresh task starts.
            if (!it.isError) {
                PrefUtils.storeSignInData(context, it)
                // The session begins here: from now on its token is refreshed in the background.
                startPeriodicRefreshTokenTask(context)
            }
        }
    }

    fun getRefreshToken(jwToken: JsonObject) {
        ApiClient.instance.getRefreshToken(jwToken).enqueue(ApiCallback(context, object : Callback<SignInTokenResponse> {
            override fun onResponse(call: Call<SignInTokenResponse>, response: Response<SignInTokenResponse>) {
                val body = response.body()
                // A new token is stored only on a 2xx status with a body whose isError is false.
                // Any other response leaves the stored tokens as they were and posts nothing.
                if (response.isSuccessful && body != null && !body.isError) {
                    PrefUtils.storeSignInData(context, body)
                    // The access and refresh tokens are also stored on their own, besides the
                    // whole sign-in record.
                    PrefUtils.storeToken(context, body.result.accessToken.token)
                    PrefUtils.storeRefreshToken(context, body.result.refreshToken)
                }
            }

            override fun onFailure(call: Call<SignInTokenResponse>, t: Throwable) {
                // Only network-level failures reach observers; a rejected refresh stays silent.
                apiErrorData.postValue(t.message)
            }
        }))
    }

    fun isEmailExist(email: JsonObject) {
        enqueue(ApiClient.instance.isEmailExist(email), emailExistData)
    }

    fun forgotPassword(email: JsonObject) {
        enqueue(ApiClient.instance.forgotPassword(email), forgotPasswordData)
    }

    fun sendVerificationEmail(email: JsonObject) {
        enqueue(ApiClient.instance.resendVerificationEmail(email), resendEmailVerificationData)
    }

    /**
     * Each getter returns the mutable LiveData itself, so callers can post to it as well as
     * observe it.
     */
    fun getSignInInfo(): MutableLiveData<Credentials> = signInData
    fun getSignInErrorInfo(): MutableLiveData<AuthenticationException> = signInErrorData
    fun getSignUpInfo(): MutableLiveData<DatabaseUser> = signUpData
    fun getResetInfo(): MutableLiveData<String> = resetData
    fun getSignOutInfo(): MutableLiveData<String> = signOutData
    fun getSignOutErrorInfo(): MutableLiveData<Auth0Exception> = signOutErrorData
    fun getRegisterDevice(): MutableLiveData<RegisterDeviceResponse> = registerDeviceData
    fun getContractorRegistrationData(): MutableLiveData<ContractorRegistrationResponse> = contractorRegistrationData
    fun getAppVersionInfo(): MutableLiveData<AppVersionResponse> = appVersionData
    fun getSignInTokenData(): MutableLiveData<SignInTokenResponse> = signInTokenData
    fun getEmailExistData(): MutableLiveData<EmailExistResponse> = emailExistData
    fun getForgotPasswordData(): MutableLiveData<ForgotPasswordResponse> = forgotPasswordData
    fun getResendEmailVerificationData(): MutableLiveData<ResendVerificationEmailResponse> = resendEmailVerificationData
    fun getApiError(): MutableLiveData<String> = apiErrorData
}
