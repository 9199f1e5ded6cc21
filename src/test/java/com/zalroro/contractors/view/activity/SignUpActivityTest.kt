/*
 * Tests the sign-up screen against StubServer. setUp seeds one existing account, one Google
 * identity with a contractor record, and a two-entry state lookup. Form tests fill the fields and
 * click sign-up, then check three things in order: the client-side validation sequence, the
 * Auth/Email-Exist check, and the dbconnections/signup call that leads to the verification screen.
 * The social tests drive the browser helpers and read the resulting session back from PrefUtils
 * and the stub's token tables. Network failures and going offline must all leave no account, no
 * started screen and a visible message.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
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
class SignUpActivityTest {

    @Before
    fun setUp() {
        // The lookup gives each state a key and a label. The label is what the picker lists, and
        // the key is what the contractor record is expected to keep.
        TestSupport.stub("""{
            "accounts": [{"email": "ann.bell@example.com"}],
            "social": {"google-oauth2": {"email": "gail.ng@example.com", "givenName": "Gail", "familyName": "Ng"}},
            "contractors": [{"email": "gail.ng@example.com", "firstName": "Gail", "lastName": "Ng", "prelimStatus": 2,
                             "contractorType": "CTAD"}],
            "lookups": {"us-states": [{"key": "AZ", "value": "Arizona"}, {"key": "TX", "value": "Texas"}]}}""")
    }

    /** Started by sign-in's "Sign up" link: no extras. */
    private fun open(): SignUpActivity {
        // pickState looks up names among the dialog's items, so the form is only used after the
        // states list has loaded.
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        idleUntil { activity.states.isNotEmpty() }
        return activity
    }

    /**
     * setText replaces the field's whole content, so calling this again on a field overwrites the
     * value rather than appending to it.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Opens the state dialog and clicks the item whose label equals the name. The index comes from
     * the shadow's list of item labels.
     */
    private fun pickState(activity: Activity, name: String) {
        activity.findViewById<View>(R.id.et_state_sign_up).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(dialog).clickOnItem(shadowOf(dialog).items.indexOf(name))
    }

    /**
     * Fills every field with values that pass validation, including the ticked terms checkbox, so
     * tests differ only in the email they pass.
     */
    private fun fill(activity: Activity, email: String) {
        activity.type(R.id.first_name, "Dana")
        activity.type(R.id.last_name, "Cruz")
        activity.type(R.id.et_city_sign_up, "Austin")
        pickState(activity, "Texas")
        activity.type(R.id.et_zip_sign_up, "73301")
        // The ten digits are shown grouped with parentheses and a dash once typed, while the
        // contractor record is expected to keep the bare digits.
        activity.type(R.id.et_phone_sign_up, "5125550142")
        activity.type(R.id.et_email, email)
        // A password may begin with a digit.
        activity.type(R.id.et_pwd, "2024@Ladderx")
        activity.type(R.id.et_confirm_pwd, "2024@Ladderx")
        activity.findViewById<CheckBox>(R.id.checkBox).isChecked = true
    }

    @Test
    fun createsAnAccountAndShowsTheVerificationScreenWithTheEmail() {
        val activity = open()
        fill(activity, "dana.cruz@example.com")
        assertEquals("(512) 555-0142", activity.findViewById<EditText>(R.id.et_phone_sign_up).text.toString())

        activity.findViewById<View>(R.id.btn_sign_up).performClick()
        // The verification screen is built from the started intent, so the email it shows must
        // travel in that intent.
        val next = TestSupport.started(activity, EmailVerificationActivity::class.java)
        assertEquals(EmailVerificationActivity::class.java.name, next.component!!.className)
        val verification = Robolectric.buildActivity(EmailVerificationActivity::class.java, next).setup().get()
        assertEquals("dana.cruz@example.com", verification.findViewById<TextView>(R.id.tv_email).text.toString())
        // The stub account keeps the password as sent and stays unverified. The contractor record
        // is marked registered, stores the state key TX rather than its label, and holds the zip
        // as a number.
        val account = StubServer.state.account("dana.cruz@example.com")!!
        assertEquals("2024@Ladderx", account.password)
        assertEquals("Dana", account.givenName)
        assertFalse(account.verified)
        val contractor = StubServer.state.contractor("dana.cruz@example.com")!!
        assertTrue(contractor.registered)
        assertEquals("5125550142", contractor.phoneNumber)
        assertEquals("Austin", contractor.city)
        assertEquals("TX", contractor.state)
        assertEquals(73301, contractor.zipCode)
        // Exactly one verify-email message is queued for the new address.
        assertEquals(1, StubServer.state.outbox.count { it.to == "dana.cruz@example.com" && it.kind == "verify-email" })
    }

    @Test
    fun eachFieldIsCheckedInTurnWithItsMessage() {
        val activity = open()
        // Each step changes one thing and then expects the next message, so the list fixes the
        // order of the checks: names, city, state, zip, phone, email, password, confirmation,
        // password rule, terms, and match. A zip of 00000 gets the valid-zip message, while the
        // four digits 7330 get the invalid one. The first password fails the rule while both
        // fields agree. The second passes the rule but differs from the confirmation, and the
        // mismatch is reported only after the terms box is ticked.
        val steps = listOf<Pair<() -> Unit, Int>>(
            {} to R.string.first_name_empty_error_msg,
            { activity.type(R.id.first_name, "  ") } to R.string.first_name_empty_error_msg,
            { activity.type(R.id.first_name, "Dana") } to R.string.last_name_empty_error_msg,
            { activity.type(R.id.last_name, "Cruz") } to R.string.city_empty_error_msg,
            { activity.type(R.id.et_city_sign_up, "Austin") } to R.string.state_empty_error_msg,
            { pickState(activity, "Texas") } to R.string.zip_empty_error_msg,
            { activity.type(R.id.et_zip_sign_up, "00000") } to R.string.valid_zip_empty_error_msg,
            { activity.type(R.id.et_zip_sign_up, "7330") } to R.string.zip_invalid_error_msg,
            // A number starting with 1 is cleared as it is typed.
            { activity.type(R.id.et_zip_sign_up, "73301"); activity.type(R.id.et_phone_sign_up, "15125550142") }
                to R.string.phone_number_empty_error_msg,
            { activity.type(R.id.et_phone_sign_up, "512555014") } to R.string.phone_number_invalid_error_msg,
            { activity.findViewById<EditText>(R.id.et_phone_sign_up).append("2") } to R.string.email_empty_error_msg,
            { activity.type(R.id.et_email, "dana.cruz@") } to R.string.email_invalid_error_msg,
            { activity.type(R.id.et_email, "dana.cruz@example.com") } to R.string.password_empty_error_msg,
            { activity.type(R.id.et_pwd, "ladder2024x") } to R.string.confirm_password_empty_error_msg,
            { activity.type(R.id.et_confirm_pwd, "ladder2024x") } to R.string.password_invalid_error_msg,
            { activity.type(R.id.et_pwd, "Ladder@2024x") } to R.string.agree_terms_and_condition_acceptance_msg,
            { activity.findViewById<CheckBox>(R.id.checkBox).isChecked = true } to R.string.password_not_matched
        )
        // The snackbar is read straight after each click with no waiting, so every one of these
        // refusals happens on the device.
        for ((step, message) in steps) {
            step()
            activity.findViewById<View>(R.id.btn_sign_up).performClick()
            assertEquals(activity.getString(message), snackbar(activity))
        }
        // No Email-Exist call at all confirms that none of the steps reached the server.
        assertTrue(StubServer.requestsTo("Auth/Email-Exist").isEmpty())
    }

    @Test
    fun aTakenEmailIsRefused() {
        val activity = open()
        fill(activity, "ann.bell@example.com")
        activity.findViewById<View>(R.id.btn_sign_up).performClick()

        // The taken email is refused with no dbconnections/signup request, no dialog left showing
        // and no next screen.
        assertEquals(activity.getString(R.string.email_already_exist_msg), snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertTrue(StubServer.requestsTo("dbconnections/signup").isEmpty())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun failuresOfTheSignUpCallsShowTheirMessage() {
        val activity = open()
        fill(activity, "dana.cruz@example.com")
        val signUp = activity.findViewById<View>(R.id.btn_sign_up)

        // A 500 on Email-Exist shows its status text. A 400 on dbconnections/signup shows the
        // stub's injected body text and creates no account.
        StubServer.failNext("Auth/Email-Exist", 500)
        signUp.performClick()
        assertEquals("Internal Server Error", snackbar(activity))

        StubServer.failNext("dbconnections/signup", 400)
        signUp.performClick()
        assertEquals("Injected failure", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertNull(StubServer.state.account("dana.cruz@example.com"))

        goOffline()
        signUp.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(dialogMessage()!!.startsWith("Internet not available"))
        // Two Email-Exist calls, one from each of the first two clicks, show that the offline
        // click was stopped before any request.
        assertEquals(2, StubServer.requestsTo("Auth/Email-Exist").size)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun googleSignsUpThroughTheBrowserAndStoresTheSession() {
        // The Google identity already has a contractor with prelimStatus 2. Signing up through the
        // browser therefore stores the same session fields as a sign-in would, with the page kept
        // as "2".
        installBrowser()
        val activity = open()
        activity.findViewById<View>(R.id.btn_google).performClick()
        assertTrue(activity.dialog.isShowing)
        playBrowser(activity)
        idleUntil { PrefUtils.getToken(activity) != null }

        assertFalse(activity.dialog.isShowing)
        assertEquals("2", PrefUtils.getPageNo(activity))
        assertEquals("Gail", PrefUtils.getUserFirstName(activity))
        assertEquals("Ng", PrefUtils.getUserLastName(activity))
        assertEquals("CTAD", PrefUtils.getContractorType(activity))
        val contractor = StubServer.state.contractor("gail.ng@example.com")!!
        // Both the access and refresh tokens must resolve to that contractor in the stub.
        assertEquals(contractor.id, StubServer.state.contractorForToken(PrefUtils.getToken(activity)!!)!!.id)
        assertEquals(contractor.id, StubServer.state.refreshTokens[PrefUtils.getRefreshToken(activity)]!!.contractorId)
        // The sign-up screen does not register the device (only sign-in does).
        assertTrue(StubServer.requestsTo("notification/RegisterDevice").isEmpty())
    }

    @Test
    fun appleWithoutAnAppleAccountShowsAuth0sError() {
        // The seed has no apple identity, so the browser round trip ends in the identity service's
        // permission error. No token is stored and Auth/sign-in-token is never called.
        installBrowser()
        val activity = open()
        activity.findViewById<View>(R.id.btn_apple).performClick()
        playBrowser(activity)

        assertEquals("Permissions were not granted. Try again.", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertNull(PrefUtils.getToken(activity))
        assertTrue(StubServer.requestsTo("Auth/sign-in-token").isEmpty())
    }

    @Test
    fun theEyeIconsShowAndHideEachPassword() {
        val activity = open()
        // The password and confirmation fields each have their own eye, and the loop runs the same
        // toggle check on both.
        for ((field, eye) in listOf(R.id.et_pwd to R.id.show_pass_btn, R.id.et_confirm_pwd to R.id.show_con_pass_btn)) {
            val text = activity.findViewById<EditText>(field)
            val icon = activity.findViewById<ImageView>(eye)
            assertTrue(text.transformationMethod is PasswordTransformationMethod)

            icon.performClick()
            assertTrue(text.transformationMethod is HideReturnsTransformationMethod)
            // Here the icon is identified by the resource id that the shadow recorded when the
            // drawable was created, instead of by comparing constant states.
            assertEquals(R.drawable.pass_hide, shadowOf(icon.drawable).createdFromResId)

            icon.performClick()
            assertTrue(text.transformationMethod is PasswordTransformationMethod)
            assertEquals(R.drawable.pass_show, shadowOf(icon.drawable).createdFromResId)
        }
    }
}
