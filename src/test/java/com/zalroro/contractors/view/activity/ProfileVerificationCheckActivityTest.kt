/*
 * Exercises the verification checklist and the three forms it opens: the SSN form, which serves
 * both the background check and NPN licence verification, the agreement reader, and the insurance
 * form. Most tests build the checklist straight from an intent carrying the statuses the ladder
 * profile would pass. They then start a form, drive it, and hand its result back with
 * returnResult, so the checklist's icons and links can be checked against the new state. The
 * seeded contractor is read back through me, which queries the stub server on each access and so
 * reflects the latest stored values. Server failures are injected one request at a time with
 * failNext, and going offline switches the error path to an alert dialog.
 */
package com.zalroro.contractors.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.returnResult
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.TestSupport.startNext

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

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileVerificationCheckActivityTest {

    private val email = "cara@example.com"

    @Before
    fun setUp() {
        // The seeded profile gives pending SSN and insurance statuses and a rejected NPN status,
        // which the first test expects to see as icons.
        TestSupport.stub(Onboarding.seed("""{"email": "$email", "contractorType": "CTLA",
            "profile": {"ssnStatus": "PND", "npnStatus": "REJ", "insuranceStatus": "PND", "isCrawfordEmployee": false}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded(email)
        // Each test starts signed in as the seeded contractor, so every screen talks to the stub
        // server as that account.
        TestSupport.signIn(email)
    }

    /**
     * This is a getter rather than a stored value, so each use re-reads the contractor from the
     * stub server's state.
     */
    private val me get() = StubServer.state.contractor(email)!!

    /** The checklist as LadderProfileActivity opens it, with the statuses the profile holds. */
    private fun open(ssn: String = "PND", insurance: String = "PND", crawford: Boolean = false, accepted: Boolean = false) =
        Robolectric.buildActivity(ProfileVerificationCheckActivity::class.java,
            Intent(TestSupport.context, ProfileVerificationCheckActivity::class.java)
                .putExtra("insurance_status", insurance).putExtra("ssn_status", ssn).putExtra("npn_status", "REJ")
                .putExtra("is_crawford_employee", crawford).putExtra("is_agreement_accept", accepted)
                .putExtra("acceptAgreementDocumentID ", "")).setup().get()

    /**
     * Clicks and then idles the main looper, so that dialogs, snackbars and started activities
     * exist before the assertions run.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Robolectric's drawable shadow records the resource id a drawable was created from, and that
     * id is how the icons are compared.
     */
    private fun icon(activity: Activity, id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    @Test
    fun showsEachStatusFromTheProfileAndWhatItMeans() {
        val ladder = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        idleUntil { ladder.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        // The click only records an intent. The test takes that started intent and builds the
        // checklist from it, so the checklist gets exactly the extras the ladder profile put in.
        click(ladder, R.id.tv_verification_check)
        val intent = shadowOf(ladder).nextStartedActivity
        assertEquals(ProfileVerificationCheckActivity::class.java.name, intent.component!!.className)
        val checks = Robolectric.buildActivity(ProfileVerificationCheckActivity::class.java, intent).setup().get()
        // With the seeded statuses, PND shows the progress icon, the REJ NPN status shows the
        // cancelled icon, and the unaccepted agreement also shows progress.
        assertEquals(listOf(R.drawable.progress, R.drawable.ic_cancelled, R.drawable.progress, R.drawable.progress),
            listOf(R.id.iv_ssn_status, R.id.iv_npn_status, R.id.iv_insurance_status, R.id.iv_agreement_status).map { icon(checks, it) })
        // The order is background check, its retry, NPN licence, insurance, sign agreement and
        // agreement view; in this state the retry link and the agreement view stay hidden.
        assertEquals(listOf(true, false, true, true, true, false), listOf(R.id.tv_background_check, R.id.tv_background_check_retry,
            R.id.tv_npn_license, R.id.tv_insurance_verification, R.id.tv_sign_agreement, R.id.tv_adjuster_agreement).map { shown(checks, it) })
        // Tapping a pending icon explains that details still need to be entered.
        click(checks, R.id.iv_ssn_status)
        assertEquals("To initiate this verification please enter the required details", dialogMessage())
        click(checks, R.id.iv_agreement_status)
        assertEquals("To initiate this verification please enter the required details", dialogMessage())
    }

    @Test
    fun aPhotoTheServerRefusesClosesTheDialogWithItsMessage() {
        val checks = open()
        // Granting the permissions up front lets the image-source picker open without a permission
        // prompt.
        shadowOf(checks.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(checks, R.id.tv_profile_image_upload)
        Onboarding.pick("Choose from Gallery")
        val gallery = shadowOf(checks).nextStartedActivityForResult
        // A zero-byte gallery pick is fed back as the activity result; the stub server refuses it,
        // and its message is expected in a snackbar.
        shadowOf(checks).receiveResult(gallery.intent, Activity.RESULT_OK, TestSupport.picked("empty.png", ByteArray(0)))
        assertEquals("No file was uploaded", snackbar(checks))
        assertFalse(checks.dialog.isShowing)
    }

    @Test
    fun statusMeaningsAndTheAccountSettingsLink() {
        // AWT statuses, with the employee flag set and the agreement accepted, exercise the other
        // branch of each icon and tooltip.
        val awaiting = open(ssn = "AWT", insurance = "AWT", crawford = true, accepted = true)
        // AWT maps to the in-progress icon, whereas PND maps to the progress icon.
        assertEquals(R.drawable.in_progress, icon(awaiting, R.id.iv_ssn_status))
        click(awaiting, R.id.iv_ssn_info)
        assertEquals("We have received your details, it will take few days to run our verifications", dialogMessage())
        click(awaiting, R.id.iv_insurance_status)
        assertEquals("We have received your details, it will take few days to run our verifications", dialogMessage())
        click(awaiting, R.id.iv_agreement_status)
        // An accepted agreement reports success and makes the agreement view link visible.
        assertEquals("Congratulations! your information is verified successfully", dialogMessage())
        assertTrue(shown(awaiting, R.id.tv_adjuster_agreement))
        click(awaiting, R.id.tv_account_setting)
        assertEquals(AccountSettingActivity::class.java.name, shadowOf(awaiting).nextStartedActivity.component!!.className)

        // The same AWT SSN status without the employee flag shows a different tooltip, and a VER
        // insurance status points to Settings.
        val other = open(ssn = "AWT", insurance = "VER", crawford = false)
        click(other, R.id.iv_ssn_info)
        assertEquals(other.getString(R.string.tool_tip_no_crawford_employee), dialogMessage())
        click(other, R.id.iv_insurance_status)
        assertEquals("Insurance information can be updated in Settings", dialogMessage())
    }

    @Test
    fun submitsTheSsnForTheBackgroundCheck() {
        val checks = open()
        click(checks, R.id.tv_background_check)
        val form = startNext(checks, NpnBackgroundCheckActivity::class.java)
        type(form, R.id.et_social_security_number, "123456789")
        type(form, R.id.et_confirm_social_security_number, "123456789")
        // The form inserts dashes as the nine digits are typed, yet the stored value checked below
        // holds the digits alone.
        assertEquals("123-45-6789", form.findViewById<EditText>(R.id.et_social_security_number).text.toString())
        click(form, R.id.btn_submit)
        assertEquals("Social Security Number saved successfully", snackbar(form))
        assertEquals("123456789", me.ssnNumber)
        // RESULT_OK is set straight away while finishing waits about two seconds, hence the idle.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertTrue(form.isFinishing)
        returnResult(checks, form)
        // Once the result is returned, the checklist switches the SSN icon to in progress and
        // marks its own result OK.
        assertEquals(R.drawable.in_progress, icon(checks, R.id.iv_ssn_status))
        assertEquals(Activity.RESULT_OK, shadowOf(checks).resultCode)
    }

    @Test
    fun theSsnFormsRulesAndErrors() {
        val form = Robolectric.buildActivity(NpnBackgroundCheckActivity::class.java,
            Intent().putExtra("Title", "BackgroundCheck")).setup().get()
        val ssn = form.findViewById<EditText>(R.id.et_social_security_number)
        // Each eye button toggles its field between masked and plain text by swapping the
        // transformation method; a second click masks the field again.
        click(form, R.id.show_security_btn)
        assertEquals(HideReturnsTransformationMethod.getInstance(), ssn.transformationMethod)
        click(form, R.id.show_security_btn)
        assertEquals(PasswordTransformationMethod.getInstance(), ssn.transformationMethod)
        click(form, R.id.show_con_security_btn)
        assertEquals(HideReturnsTransformationMethod.getInstance(),
            form.findViewById<EditText>(R.id.et_confirm_social_security_number).transformationMethod)
        // Each case rewrites both fields and submits. The cases are empty, too short, missing
        // confirmation and mismatch, and the snackbar names the first check that fails.
        for ((first, second, message) in listOf(Triple("", "", "Please enter Social Security Number"),
                Triple("12345", "12345", "Please enter valid Social Security Number"),
                Triple("123456789", "", "Please confirm Social Security Number"),
                Triple("123456789", "123456780", "Social Security Number does not match"))) {
            type(form, R.id.et_social_security_number, first)
            type(form, R.id.et_confirm_social_security_number, second)
            click(form, R.id.btn_submit)
            assertEquals(message, snackbar(form))
        }
        // The first field still holds nine digits from the last case, so only the confirmation
        // needs correcting.
        type(form, R.id.et_confirm_social_security_number, "123456789")
        StubServer.failNext("Xactanet/SSNumber_Update", 500)
        click(form, R.id.btn_submit)
        // This form shows its own generic message for a 500 instead of the server's text, stores
        // nothing, and stays open.
        assertEquals("Something went wrong!!", snackbar(form))
        assertNull(me.ssnNumber)
        assertFalse(form.isFinishing)
    }

    @Test
    fun requestsNpnAndLicenceVerification() {
        val checks = open()
        click(checks, R.id.tv_npn_license)
        val form = startNext(checks, NpnBackgroundCheckActivity::class.java)
        // The same form serves NPN verification; the extra the checklist sends selects this title.
        assertEquals("NPN & Adjuster State License Verification", Onboarding.text(form, R.id.tv_title))
        // A dashed number in the first field and plain digits in the confirmation still count as
        // matching, and only the digits are stored.
        type(form, R.id.et_social_security_number, "987-65-4321")
        type(form, R.id.et_confirm_social_security_number, "987654321")
        click(form, R.id.btn_submit)
        assertEquals("Social Security Number saved successfully", snackbar(form))
        assertEquals("987654321", me.ssnNumber)
        // Saving the number moves the SSN status to AWT on the server.
        assertEquals("AWT", stubs.ProfileApi.view(me).get("ssnStatus").asString)
    }

    @Test
    fun readsAndSignsTheAgreement() {
        // GET Contractor gives the agreement's document, which the profile screens keep for later screens.
        val agreement = stubs.ProfileApi.view(me).get("acceptAgreementDocumentID").asString
        // The agreement screen reads the document id from preferences, so the id is stored before
        // the checklist opens.
        com.zalroro.contractors.utils.PrefUtils.storeAgreementDocumentId(TestSupport.context, agreement)
        val checks = open()
        shadowOf(TestSupport.context as android.app.Application).grantPermissions(
            android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(checks, R.id.tv_sign_agreement)
        val screen = startNext(checks, AdjusterAgreementActivity::class.java)
        val pdf = screen.findViewById<com.github.barteksc.pdfviewer.PDFView>(R.id.pdfView)
        // Waits for the viewer to render the one-page document and for the loading dialog to
        // close.
        idleUntil { pdf.pageCount == 1 && !screen.dialog.isShowing }
        // The bytes last handed to the PDF library must equal the stored document's bytes, which
        // shows the screen fetched the right file.
        assertTrue(com.shockwave.pdfium.PdfiumCore.opened.last().contentEquals(StubServer.state.documents[agreement]!!.bytes))
        click(screen, R.id.btn_sign)
        // Signing with no initials is refused without a request.
        assertEquals("Please enter your initials", snackbar(screen))
        type(screen, R.id.et_initial, "CD")
        click(screen, R.id.btn_sign)
        assertEquals("Agreement accepted successfully", snackbar(screen))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Unlike the SSN form, this screen is already finishing right after a successful sign,
        // with no idle needed.
        assertTrue(screen.isFinishing)
        assertTrue(me.isAcceptAgreement)
        assertEquals("CD", me.agreementInitials)
        returnResult(checks, screen)
        // The returned result turns the agreement icon to verified and shows the agreement view
        // link.
        assertEquals(R.drawable.verified, icon(checks, R.id.iv_agreement_status))
        assertTrue(shown(checks, R.id.tv_adjuster_agreement))
    }

    @Test
    fun agreementErrors() {
        // The failure is queued before the screen opens, so it hits the first sign request.
        StubServer.failNext("Xactanet/AdjusterAcceptAgreement", 500)
        val screen = Robolectric.buildActivity(AdjusterAgreementActivity::class.java,
            Intent().putExtra("acceptAgreementDocumentID ", "")).setup().get()
        type(screen, R.id.et_initial, "CD")
        click(screen, R.id.btn_sign)
        assertEquals("Internal Server Error", snackbar(screen))
        // The failed sign leaves the agreement unaccepted on the server.
        assertFalse(me.isAcceptAgreement)
        TestSupport.goOffline()
        click(screen, R.id.btn_sign)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        // Neither the server error nor the offline attempt closes the screen.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun submitsInsuranceForVerification() {
        val checks = open()
        click(checks, R.id.tv_insurance_verification)
        val form = startNext(checks, ProfileInsuranceVerficationActivity::class.java)
        type(form, R.id.et_insurer_name, "Acme Mutual")
        click(form, R.id.btn_submit)
        // With only the insurer filled in, the missing coverage amount is what gets reported.
        assertEquals("Please enter coverage amount", snackbar(form))
        type(form, R.id.et_coverage_amount, "1000000")
        type(form, R.id.et_effective_date, "01/01/2025")
        type(form, R.id.et_expiration_date, "01/01/2026")
        // Only the next insurance request fails, so the second submit below goes through.
        StubServer.failNext("Xactanet/PII_Screen/AddInsuranceDetails", 500)
        click(form, R.id.btn_submit)
        assertEquals("Internal Server Error", snackbar(form))
        assertFalse(form.isFinishing)
        click(form, R.id.btn_submit)
        // The test waits for finishing rather than checking once, since the success path may
        // finish after a delay.
        idleUntil { form.isFinishing }
        val set = stubs.SettingsApi.settings(me)
        // The stored settings keep the typed values as strings, and the insurance status becomes
        // AWT.
        assertEquals(listOf("Acme Mutual", "1000000", "01/01/2025", "01/01/2026", "AWT"),
            listOf(set.insurerName, set.coverageAmount, set.effectiveDate, set.expirationDate, set.insuranceStatus))
        returnResult(checks, form)
        assertEquals(R.drawable.in_progress, icon(checks, R.id.iv_insurance_status))
        // With insurance in progress, the checklist hides the link to submit it again.
        assertFalse(shown(checks, R.id.tv_insurance_verification))
    }
}
