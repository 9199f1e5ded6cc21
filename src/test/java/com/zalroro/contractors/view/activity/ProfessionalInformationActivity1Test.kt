/*
 * Robolectric tests for the onboarding screen that collects years of experience and specialities,
 * run against a stub server holding one contractor whose step-1 form is already saved. setUp seeds
 * the server and signs in, then open() launches the activity and waits until both view-model
 * lookups have loaded, the progress dialog is gone and each of the three lists shows two rows. The
 * helpers click a row, pick from the chooser that opens, and idle the main looper so each click
 * has taken effect before the next assertion. The tests check the saved payload, the stored page
 * moving from "2" to "3", the validation messages, server and offline failures, and prefilling
 * from an earlier session.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfessionalInformationActivity1Test {

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "firstName": "Cara", "lastName": "Diaz",
            "prelimStatus": 1, "contractorType": "CTAD"}"""))
        // The submit test later expects these step-1 fields inside the step-2 payload, so they
        // must be on the server before the activity loads.
        Onboarding.saveEarlier("cara@example.com", 1, Onboarding.step1Form("cara@example.com"))
        // open() asserts that the stored page is "2" after this sign-in, so changing the seeded
        // prelimStatus makes every test fail at that check.
        TestSupport.signIn("cara@example.com")
    }

    /** Opened as the app opens it for a stored page "2". */
    private fun open(): ProfessionalInformationActivity1 {
        // This precondition fails fast if sign-in did not store page "2", instead of letting the
        // activity start in a state the tests do not expect.
        assertEquals("2", PrefUtils.getPageNo(TestSupport.context))
        val intent = Intent(TestSupport.context, ProfessionalInformationActivity1::class.java)
        val activity = Robolectric.buildActivity(ProfessionalInformationActivity1::class.java, intent).setup().get()
        // The specialities shown first may be an earlier screen's (Singleton); wait for this screen's lookups.
        idleUntil {
            // Two rows in each list is the count the seeded lookups produce; waiting for it also
            // skips a moment where a list still holds another screen's rows.
            activity.prelimViewModel.getSpecialityData().value != null && activity.prelimViewModel.getExperienceData().value != null &&
                !activity.dialog.isShowing && listOf(R.id.rv_experience, R.id.rv_auto_specialities, R.id.rv_property_specialities)
                .all { activity.findViewById<ViewGroup>(it).childCount == 2 }
        }
        return activity
    }

    /**
     * Finds the experience row by its label, opens its chooser through the value cell, and picks
     * the option whose text is years.
     */
    private fun chooseYears(activity: ProfessionalInformationActivity1, type: String, years: String) {
        row(activity, R.id.rv_experience, type).findViewById<View>(R.id.tv_value).performClick()
        pick(years)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicking toggles the box, so calling this twice on one row leaves it unchecked.
     */
    private fun check(activity: ProfessionalInformationActivity1, list: Int, speciality: String) {
        row(activity, list, speciality).findViewById<CheckBox>(R.id.checkBox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun submit(activity: ProfessionalInformationActivity1) {
        activity.findViewById<View>(R.id.btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesYearsAndSpecialitiesAndOpensStep3() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_layout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_auto).visibility)
        // "Select" is what a row shows before any years are chosen.
        assertEquals("Select", row(activity, R.id.rv_experience, "Desk adjusting").findViewById<TextView>(R.id.tv_value).text)
        chooseYears(activity, "Desk adjusting", "1-3 Years")
        chooseYears(activity, "Field adjusting", "0-1 Years")
        assertEquals("1-3 Years", row(activity, R.id.rv_experience, "Desk adjusting").findViewById<TextView>(R.id.tv_value).text)
        check(activity, R.id.rv_auto_specialities, "Hail")
        check(activity, R.id.rv_property_specialities, "Wind")
        submit(activity)

        // The page becomes "3" only after a successful save, so the test waits on it rather than
        // on a fixed delay.
        idleUntil { PrefUtils.getPageNo(activity) == "3" }
        assertEquals(activity.getString(R.string.professional_info_success_msg), snackbar(activity))
        val cara = StubServer.state.contractor("cara@example.com")!!
        assertEquals(3, cara.prelimStatus)
        val saved = cara.prelim
        // The chosen labels come back as type ids, one object per experience row in list order,
        // with each row's own choice.
        assertEquals("""[{"experienceTypeID":"EXDE","experienceYearTypeID":"EY13"},{"experienceTypeID":"EXFI","experienceYearTypeID":"EY01"}]""",
            saved.get("experiencesView").toString())
        // Each speciality is stored with a type id and a subtype id, so the same speciality in the
        // auto list and the property list gives different entries.
        assertEquals("""[{"specialitiesTypeID":"SPHA","specialitiesSubTypeID":"SSAU"},{"specialitiesTypeID":"SPWI","specialitiesSubTypeID":"SSPR"}]""",
            saved.get("specialitiesView").toString())
        // What step 1 saved goes along, read back from the server.
        assertEquals(listOf("12 Oak St", "Radio ad", "5125550111"),
            listOf("address1", "signupReferenceInfo", "phoneNumber").map { saved.get(it).asString })

        // The next screen is checked only after two seconds of simulated time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ProfessionalInformationActivity2::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusesMissingYearsOrSpecialitiesAndShowsErrors() {
        val activity = open()
        chooseYears(activity, "Desk adjusting", "1-3 Years")
        submit(activity)
        assertEquals(activity.getString(R.string.select_experience_year_msg), snackbar(activity))
        chooseYears(activity, "Field adjusting", "0-1 Years")
        submit(activity)
        assertEquals(activity.getString(R.string.select_speciality_msg), snackbar(activity))
        // Neither refused submit may reach the server.
        assertTrue(StubServer.requestsTo("Preliminary/contractor-preliminary").isEmpty())

        check(activity, R.id.rv_auto_specialities, "Wind")
        // failNext fails only the next call, and the snackbar shows the HTTP status text; the
        // stored page stays "2".
        StubServer.failNext("Preliminary/contractor-preliminary", 500)
        submit(activity)
        assertEquals("Internal Server Error", snackbar(activity))
        assertEquals("2", PrefUtils.getPageNo(activity))

        // When offline, the check ends in a dialog that starts "Internet not available", and the
        // server status stays at 2 because neither failed submit advanced it.
        TestSupport.goOffline()
        submit(activity)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertEquals(2, StubServer.state.contractor("cara@example.com")!!.prelimStatus)
    }

    @Test
    fun showsWhatAnotherSessionSavedBefore() {
        Onboarding.saveEarlier("cara@example.com", 2, """{"preliminaryStepID": 2,
            "experiencesView": [{"experienceTypeID": "EXDE", "experienceYearTypeID": "EY13"},
                                {"experienceTypeID": "EXFI", "experienceYearTypeID": "EY01"}],
            "specialitiesView": [{"specialitiesTypeID": "SPHA", "specialitiesSubTypeID": "SSAU"}]}""")
        // The first screen of a run drops the saved years: ProfessionalInfoResponseObserver takes the contractor type
        // as changed from none. Opened again in the same run, they show.
        open()
        // This second launch in the same run is the one whose prefilled values the test checks.
        val activity = open()
        assertEquals("1-3 Years", row(activity, R.id.rv_experience, "Desk adjusting").findViewById<TextView>(R.id.tv_value).text)
        assertEquals("0-1 Years", row(activity, R.id.rv_experience, "Field adjusting").findViewById<TextView>(R.id.tv_value).text)
        assertTrue(row(activity, R.id.rv_auto_specialities, "Hail").findViewById<CheckBox>(R.id.checkBox).isChecked)
        // Hail was saved only with the auto subtype, so the matching box is checked in the auto
        // list and left clear in the property list.
        assertFalse(row(activity, R.id.rv_property_specialities, "Hail").findViewById<CheckBox>(R.id.checkBox).isChecked)
    }
}
