/*
 * Robolectric tests of the ladder-assist profile screen against a stub server seeded with one
 * contractor, the profile lookups and two working-history entries. The screen fills each section
 * from its own responses, so the open helper waits for the layout, a request count and the row
 * count of each list before a test reads it. The tests cover the edit view and the public view
 * with its ratings, the public-visibility switch, replacing the photo from the gallery and passing
 * the result back to the main screen, plus the error, offline and permission paths.
 */
package com.zalroro.contractors.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.shownSize
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row
import com.zalroro.contractors.view.activity.Onboarding.text

import org.junit.Assert.assertArrayEquals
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
class LadderProfileActivityTest {

    @Before
    fun setUp() {
        // Ratings 5 and 4 give the 4.5 average and "(2 Reviews)". The first entry's CRPU feedback
        // shows as "Punctual", while the second has a null feedback type and so shows no feedback
        // text.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTLA",
            "profile": {"profileTitle": "Ladder Pro", "profileDescription": "Safe on any roof.", "contractorAvailablityTypeID": "ASAV"},
            "workingHistory": [
              {"address1": "12 Oak St", "companyName": "Acme Claims", "rating": 5, "requirementTypeID": "RLAS",
               "scheduleDate": "2024-05-01", "feedbackTypeID": "CRPU", "feedback": ""},
              {"address1": "9 Elm St", "companyName": "Best Insurance", "rating": 4, "requirementTypeID": "RRIN",
               "scheduleDate": "2024-04-10", "feedbackTypeID": null, "feedback": ""}]}"""))
        // The lookups turn the seeded codes such as ASAV, RLAS and CRPU into the labels the
        // assertions read.
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /**
     * childCount counts rows laid out by the RecyclerView, not adapter items, so it only rises
     * once the list has been drawn.
     */
    private fun rows(activity: Activity, list: Int) = activity.findViewById<RecyclerView>(list).childCount

    /** Loaded, with the names of every section: the ratings, the profile and its 16 lookups. */
    private fun open(intent: Intent = Intent(TestSupport.context, LadderProfileActivity::class.java)): LadderProfileActivity {
        val activity = Robolectric.buildActivity(LadderProfileActivity::class.java, intent).setup().get()
        // At least 18 requests and the expected row counts are needed because each section comes
        // from a separate response. A visible layout alone can appear before the lists are filled.
        idleUntil {
            activity.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && StubServer.requests.size >= 18 &&
                rows(activity, R.id.rv_equipment) == 2 && rows(activity, R.id.rv_relocate_state) == 1 &&
                text(activity, R.id.tv_availability_status).isNotEmpty() && text(activity, R.id.tv_language) == "Spanish" &&
                rows(activity, R.id.rv_loss_type_expertise) == 1 && rows(activity, R.id.rv_software_knowledge) == 1
        }
        return activity
    }

    /**
     * Idling the main looper runs the UI work posted by the click before the next assertion.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only the view's own visibility is checked, not that of its parents.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsRatingsSectionsAndTravelAndAPublicView() {
        val activity = open()
        // The travel-distance and yes/no values come from the seeded profile lookups, and ASAV is
        // shown as "Available".
        assertEquals(listOf("Cara Diaz", "Ladder Pro", "Safe on any roof.", "Available", "Spanish", "Yes", "30 miles", "Yes"),
            listOf(R.id.tv_name, R.id.tv_designation, R.id.tv_summary, R.id.tv_availability_status, R.id.tv_language,
                R.id.tv_language_value, R.id.tv_travel_value, R.id.tv_relocate_value).map { text(activity, it) })
        row(activity, R.id.rv_equipment, "Extension Ladder")
        // An "other" equipment entry is shown as "Other" with its free text in parentheses.
        row(activity, R.id.rv_equipment, "Other(Roof harness)")
        row(activity, R.id.rv_loss_type_expertise, "Wind")
        row(activity, R.id.rv_relocate_state, "Texas")
        assertEquals("1-3 Years", row(activity, R.id.rv_software_knowledge, "Xactimate").findViewById<TextView>(R.id.tv_value).text)
        // The edit view starts with both rating panels hidden.
        assertFalse(shown(activity, R.id.rl_rating_view) || shown(activity, R.id.layout_experience_ratings))

        // The toggle switches to the public view: the label flips, the ratings appear and the
        // editing controls are hidden.
        click(activity, R.id.tv_view_hide_profile)
        assertEquals("Hide Public Profile", text(activity, R.id.tv_view_hide_profile))
        assertTrue(shown(activity, R.id.rl_rating_view) && shown(activity, R.id.layout_experience_ratings))
        // 4.5 is (5 + 4) / 2, which also drives the rating bar checked next.
        assertEquals(listOf("4.5", "(2 Reviews)"), listOf(R.id.tv_profile_rating, R.id.tv_total_review_count).map { text(activity, it) })
        assertEquals(4.5f, activity.findViewById<RatingBar>(R.id.profile_rating_view).rating)
        // Each rating row's title joins the requirement-type name and the first address line. The
        // date shows month and year only, and the rating shows as a whole number.
        val first = row(activity, R.id.rv_experience_rating, "Ladder Assist - 12 Oak St")
        assertEquals(listOf("Company Name: Acme Claims", "Feedback: Punctual", "May 2024", "5"),
            listOf(R.id.tv_rating_company, R.id.tv_feedback, R.id.tv_date_rating, R.id.tv_rating)
                .map { first.findViewById<TextView>(it).text.toString() })
        row(activity, R.id.rv_experience_rating, "Roof Inspection - 9 Elm St")
        // The first row, scrolled back in for the rating without feedback, shows none.
        assertEquals("", TestSupport.rebind(activity.findViewById(R.id.rv_experience_rating), 0, 1)
            .findViewById<TextView>(R.id.tv_feedback).text.toString())
        // These controls belong to the edit view. They must all hide in the public view and all
        // return when the view is toggled back.
        val editViews = listOf(R.id.iv_edit_profile_image, R.id.iv_edit_designation, R.id.iv_edit_work_preference,
            R.id.iv_edit_summary, R.id.iv_edit_travel, R.id.tv_upload_image, R.id.sw_profile_visibility)
        assertTrue(editViews.none { shown(activity, it) })

        click(activity, R.id.tv_view_hide_profile)
        assertEquals("View Public Profile", text(activity, R.id.tv_view_hide_profile))
        assertFalse(shown(activity, R.id.rl_rating_view) || shown(activity, R.id.layout_experience_ratings))
        assertTrue(editViews.all { shown(activity, it) })
    }

    @Test
    fun makesTheProfilePublicAndPrivate() {
        val activity = open()
        // The seeded profile sets no isProfilePublic, so the switch starts off.
        val visibility = activity.findViewById<CompoundButton>(R.id.sw_profile_visibility)
        assertFalse(visibility.isChecked)
        click(activity, R.id.sw_profile_visibility)
        // The first api/Contractor request is the initial load and the second is the update.
        // Waiting for the dialog to close makes sure the response has been applied before the
        // switch state is checked.
        idleUntil { StubServer.requestsTo("api/Contractor").size == 2 && !activity.dialog.isShowing }
        assertEquals(true, StubServer.state.contractor("cara@example.com")!!.profile.get("isProfilePublic").asBoolean)
        assertTrue(visibility.isChecked)
        click(activity, R.id.sw_profile_visibility)
        // A third request turns the profile private again.
        idleUntil { StubServer.requestsTo("api/Contractor").size == 3 && !activity.dialog.isShowing }
        assertEquals(false, StubServer.state.contractor("cara@example.com")!!.profile.get("isProfilePublic").asBoolean)
        assertFalse(visibility.isChecked)
    }

    @Test
    fun aNewPhotoShowsInTheProfileAndInTheMainHeader() {
        // The main screen is loaded first, and the requests are then cleared so the open helper's
        // count of 18 counts only the profile screen's own requests.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { StubServer.requestsTo("api/Contractor").isNotEmpty() && !main.dialog.isShowing }
        StubServer.requests.clear()
        // Tapping the header photo starts the profile for a result. Opening it with that intent
        // lets the result be handed back later.
        main.findViewById<NavigationView>(R.id.main_navigation_view).getHeaderView(0).findViewById<View>(R.id.image_view).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(LadderProfileActivity::class.java.name, started.intent.component!!.className)
        val activity = open(started.intent)

        // Permissions are granted up front. Without them the edit icon asks for permissions
        // instead of offering the chooser, as the last test shows.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(activity, R.id.iv_edit_profile_image)
        pick("Choose from Gallery")
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // A 9 x 4 image differs in size from the seeded photo, so shownSize can tell when it
        // replaces it.
        val photo = TestSupport.png(9, 4)
        // An empty file is refused: the dialog closes and the server's message shows.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, TestSupport.picked("empty.png", ByteArray(0)))
        assertEquals("No file was uploaded", TestSupport.snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        // The same gallery intent is answered again, this time with a real image.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, TestSupport.picked("roof.png", photo))
        idleUntil { shownSize(activity.findViewById(R.id.profile_image)) == 9 to 4 }
        assertEquals("Uploaded Successfully", TestSupport.snackbar(activity))
        // The server keeps the uploaded bytes under the contractor's new profileImageID, and they
        // must match the picked file byte for byte.
        val stored = StubServer.state.documents[StubServer.state.contractor("cara@example.com")!!.profileImageID]!!
        assertArrayEquals(photo, stored.bytes)
        // RESULT_OK is already set before leaving, so the main screen knows to reload its header.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        activity.onBackPressed()
        // Robolectric does not pass the result between activities on its own, so the profile's
        // result is handed to the main screen by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        idleUntil { shownSize(main.findViewById(R.id.header_profile_image)) == 9 to 4 }
    }

    @Test
    fun showsErrorsAndAsksForThePhotoPermissions() {
        // Only the next WorkingHistory request fails with 500. The screen shows the status text
        // and closes its dialog.
        StubServer.failNext("WorkingHistory", 500)
        val activity = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        assertEquals("Internal Server Error", TestSupport.snackbar(activity))
        assertFalse(activity.dialog.isShowing)

        // While offline, toggling visibility shows a dialog instead of sending a request.
        TestSupport.goOffline()
        activity.findViewById<View>(R.id.sw_profile_visibility).performClick()
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }

        // No permissions were granted in this test, so the edit icon shows a snackbar and requests
        // permissions, CAMERA first.
        click(activity, R.id.iv_edit_profile_image)
        assertEquals("Please Allow Required Permission", TestSupport.snackbar(activity))
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }
}
