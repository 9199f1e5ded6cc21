/*
 * Tests the sign-in screen against StubServer. setUp seeds three password accounts, two social
 * identities and two contractor records, and stores a device key. Each test then types into the
 * form or presses a social button, and checks what the stub recorded and what PrefUtils kept. A
 * successful sign-in must reach oauth/token and then Auth/sign-in-token with the stored id token.
 * It must also register the device, store the session and open the onboarding step that matches
 * prelimStatus. Every failure case checks that no non-empty token is left behind.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.context
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.goOffline
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.installBrowser
import com.zalroro.contractors.TestSupport.playBrowser
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.utils.PrefUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {

    @Before
    fun setUp() {
        // One account is marked unverified and one contractor is inactive with its own message.
        // The social identities have no contractor rows here, and the Google test expects that new
        // contractor to start at the first onboarding step.
        TestSupport.stub("""{
            "accounts":[{"email":"ann@example.com","password":"Ladder#2024"},
                        {"email":"uma@example.com","password":"Ladder#2024","verified":false},
                        {"email":"ivy@example.com","password":"Ladder#2024"}],
            "social":{"google-oauth2":{"email":"gail@example.com","givenName":"Gail","familyName":"Ng"},
                      "apple":{"email":"pat@example.com","givenName":"Pat","familyName":"Lee"}},
            "contractors":[{"email":"ann@example.com","firstName":"Ann","lastName":"Bell","prelimStatus":2,
                            "contractorType":"CTAD","profileImageID":"img-7"},
                           {"email":"ivy@example.com","firstName":"Ivy","lastName":"Moss","active":false,
                            "inactiveMessage":"Your account is on hold."}]}""")
        // This key is the deviceToken that the registration check expects the stub to receive,
        // with platform fcm and user type Contractor.
        PrefUtils.storeFirebaseKey(context, "fcm-device-1")
    }

    // Started as the splash screen starts it.
    private fun open(): SignInActivity =
        Robolectric.buildActivity(SignInActivity::class.java, Intent(context, SignInActivity::class.java)).setup().get()

    /**
     * Fills both fields and clicks the button. Validation refusals appear at once, while callers
     * wait on their own condition for anything that needs a server response.
     */
    private fun signIn(activity: SignInActivity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<EditText>(R.id.et_pwd).setText(password)
        activity.findViewById<View>(R.id.btn_sign_in).performClick()
    }

    /**
     * Checks that the stored session belongs to the contractor with this email. Both the access
     * and refresh tokens must map to its id in the stub's token tables, and the cached sign-in
     * response must hold the same access token. The names, type and image id must mirror the
     * record, and the page is kept as a string, so prelimStatus 2 is expected as "2".
     */
    private fun storedSessionOf(email: String) {
        val contractor = StubServer.state.contractor(email)!!
        val token = PrefUtils.getToken(context)!!
        assertEquals(contractor.id, StubServer.state.accessTokens[token]!!.contractorId)
        assertEquals(contractor.id, StubServer.state.refreshTokens[PrefUtils.getRefreshToken(context)]!!.contractorId)
        assertEquals(token, PrefUtils.getSignInData(context)!!.result.accessToken.token)
        assertEquals(contractor.prelimStatus.toString(), PrefUtils.getPageNo(context))
        assertEquals(contractor.firstName, PrefUtils.getUserFirstName(context))
        assertEquals(contractor.lastName, PrefUtils.getUserLastName(context))
        assertEquals(contractor.contractorType, PrefUtils.getContractorType(context))
        assertEquals(contractor.profileImageID, PrefUtils.getProfileImageId(context))
    }

    @Test
    fun signsInWithEmailAndPasswordStoresTheSessionAndRegistersTheDevice() {
        val activity = open()
        // The spaces around the email show that it is trimmed before use. The dialog must already
        // be showing right after the click.
        signIn(activity, " ann@example.com ", "Ladder#2024")
        assertTrue(activity.dialog.isShowing)
        // Waiting on both the device list and the stored page means neither the registration check
        // nor the session check can run before its own step has been recorded.
        idleUntil { StubServer.state.devices.isNotEmpty() && PrefUtils.getPageNo(context) == "2" }

        storedSessionOf("ann@example.com")
        val device = StubServer.state.devices.single()
        assertEquals("fcm-device-1", device.deviceToken)
        assertEquals("fcm", device.platform)
        assertEquals("Contractor", device.userType)
        // The jwToken field sent to Auth/sign-in-token must equal the id token kept in PrefUtils.
        assertEquals(PrefUtils.getAuth0(context)!!.idToken,
            StubServer.requestsTo("Auth/sign-in-token").single().json!!.get("jwToken").asString)
        assertFalse(activity.dialog.isShowing)
        assertEquals(ProfessionalInformationActivity1::class.java.name, TestSupport.started(activity, ProfessionalInformationActivity1::class.java).component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theOtherUnfinishedPagesOpenTheirOnboardingStep() {
        // prelimStatus 1 leads to the personal-information step and 3 to the second professional
        // step. The stub record is changed in place, so each pass signs in the same account with a
        // new page.
        for ((page, step) in listOf(1 to PersonalInformationActivity::class.java, 3 to ProfessionalInformationActivity2::class.java)) {
            StubServer.state.contractor("ann@example.com")!!.prelimStatus = page
            val activity = open()
            signIn(activity, "ann@example.com", "Ladder#2024")
            assertEquals(step.name, TestSupport.started(activity, step).component!!.className)
        }
    }

    @Test
    fun refusesAnEmptyEmailAnInvalidEmailAndAnEmptyPassword() {
        val activity = open()
        // The three inputs are, in turn, an email that is blank after trimming, an email with no
        // top-level domain, and a password made only of spaces. Each is refused with its own
        // snackbar while the dialog stays hidden.
        signIn(activity, "  ", "Ladder#2024")
        assertEquals(activity.getString(R.string.email_empty_error_msg), snackbar(activity))
        signIn(activity, "ann@example", "Ladder#2024")
        assertEquals(activity.getString(R.string.email_invalid_error_msg), snackbar(activity))
        signIn(activity, "ann@example.com", "   ")
        assertEquals(activity.getString(R.string.password_empty_error_msg), snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        // The absence of any oauth/token request in the whole test shows that every refusal
        // happened on the device.
        assertTrue(StubServer.requestsTo("oauth/token").isEmpty())
    }

    @Test
    fun aWrongPasswordShowsAuth0sErrorAndAnUnverifiedEmailTheVerificationMessage() {
        val activity = open()
        // The lowercase first letter makes the password wrong, and the snackbar shows the identity
        // service's own error text.
        signIn(activity, "ann@example.com", "ladder#2024")
        idleUntil { !activity.dialog.isShowing }
        assertEquals("Wrong email or password.", snackbar(activity))

        signIn(activity, "uma@example.com", "Ladder#2024")
        // The unverified account gets an alert dialog instead of a snackbar. Auth/sign-in-token is
        // never called for it.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(activity.getString(R.string.auth_email_verification_msg), dialogMessage())
        assertTrue(StubServer.requestsTo("Auth/sign-in-token").isEmpty())
        // takeIf treats an empty stored token as none, so the check passes whether the token was
        // cleared or never written.
        assertNull(PrefUtils.getToken(context)?.takeIf { it.isNotEmpty() })
    }

    @Test
    fun anInactiveContractorSeesTheBackendsMessageInADialog() {
        val activity = open()
        // The inactive contractor's inactiveMessage is shown as is in an alert. No token is
        // stored, and no device row is added for its id.
        signIn(activity, "ivy@example.com", "Ladder#2024")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Your account is on hold.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(activity.dialog.isShowing)
        assertNull(PrefUtils.getToken(context)?.takeIf { it.isNotEmpty() })
        assertTrue(StubServer.state.devices.none { it.contractorId == StubServer.state.contractor("ivy@example.com")!!.id })
    }

    @Test
    fun aBackendErrorShowsItsTextAndNoConnectionTheOfflineDialog() {
        val activity = open()
        // failNext arms a 500 response for Auth/sign-in-token, and the snackbar shows that
        // response's reason text.
        StubServer.failNext("Auth/sign-in-token", 500)
        signIn(activity, "ann@example.com", "Ladder#2024")
        idleUntil { StubServer.requestsTo("Auth/sign-in-token").isNotEmpty() && !activity.dialog.isShowing }
        assertEquals("Internal Server Error", snackbar(activity))

        goOffline()
        signIn(activity, "ann@example.com", "Ladder#2024")
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(dialogMessage()!!.startsWith("Internet not available"))
        // A total of one request shows that the offline attempt stopped before reaching the
        // backend.
        assertEquals(1, StubServer.requestsTo("Auth/sign-in-token").size)
        assertNull(PrefUtils.getToken(context)?.takeIf { it.isNotEmpty() })
    }

    @Test
    fun signsInWithGoogleAndWithAppleThroughTheBrowser() {
        installBrowser()
        val activity = open()

        activity.findViewById<View>(R.id.btn_google).performClick()
        playBrowser(activity)
        idleUntil { StubServer.state.devices.isNotEmpty() && PrefUtils.getUserFirstName(context) == "Gail" }
        storedSessionOf("gail@example.com")
        // The authorize request names the connection, and the token exchange uses the
        // authorization_code grant. The jwks.json fetch shows that the key set for checking the id
        // token was loaded.
        assertEquals("google-oauth2", StubServer.requestsTo("authorize").last().queryParams["connection"])
        assertEquals("authorization_code", StubServer.requestsTo("oauth/token").last().json!!.get("grant_type").asString)
        assertTrue(StubServer.requestsTo("jwks.json").isNotEmpty())
        // A new contractor starts onboarding.
        assertEquals(PersonalInformationActivity::class.java.name, TestSupport.started(activity, PersonalInformationActivity::class.java).component!!.className)

        // The second social sign-in reuses the same activity. It waits on the new first name
        // rather than on the device list, which already has an entry from the Google pass.
        activity.findViewById<View>(R.id.btn_apple).performClick()
        playBrowser(activity)
        idleUntil { PrefUtils.getUserFirstName(context) == "Pat" }
        storedSessionOf("pat@example.com")
        assertEquals("apple", StubServer.requestsTo("authorize").last().queryParams["connection"])
        assertFalse(activity.dialog.isShowing)
    }

    @Test
    fun theEyeShowsAndHidesThePassword() {
        val activity = open()
        val password = activity.findViewById<EditText>(R.id.et_pwd)
        val eye = activity.findViewById<ImageView>(R.id.show_pass_btn)
        // Drawables loaded from the same resource share one constant state, so comparing constant
        // states shows which icon is on the eye.
        fun icon(id: Int) = activity.getDrawable(id)!!.constantState
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(icon(R.drawable.pass_show), eye.drawable.constantState)

        // Each click toggles both the transformation method and the icon. pass_show goes with the
        // masked password and pass_hide with the visible one.
        eye.performClick()
        assertTrue(password.transformationMethod is HideReturnsTransformationMethod)
        assertEquals(icon(R.drawable.pass_hide), eye.drawable.constantState)

        eye.performClick()
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(icon(R.drawable.pass_show), eye.drawable.constantState)
    }
}
