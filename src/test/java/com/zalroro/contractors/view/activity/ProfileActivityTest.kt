/*
 * Robolectric tests for the profile screen. setUp seeds a full adjuster profile, the lookups, a
 * completed onboarding and an uploaded photo, then signs in. open() launches the screen and waits
 * until its main layout becomes visible, which happens only after the profile and its lookups have
 * loaded one after another. The tests check the exact order of requests, the labels resolved from
 * lookups, the photo fetched through the download manager, folding sections and "see more" for
 * employment, uploading a photo from the gallery, and what happens when a lookup fails or
 * permissions are missing.
 */
package com.zalroro.contractors.view.activity

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.shownSize
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row
import com.zalroro.contractors.view.activity.Onboarding.text

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /**
     * The photo's 7 by 5 size is what lets shownSize recognise it once it appears on screen.
     */
    private val photo = TestSupport.png(7, 5)

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD",
            "profile": {"profileTitle": "Independent Adjuster", "profileDescription": "Ten years of hail claims.",
              "contractorAvailablityTypeID": "ASUA", "availablityDate": "2027-07-01T00:00:00",
              "preferredJobTypeView": [{"contractorWorkEnvironmentID": "1", "workEnvironmentTypeID": "WTFI",
                "preferredRateTypeView": {"rateTypeID": "PPCL", "rateAmount": "300.0", "ratePercentage": "12.5"}}],
              "certificationViews": [{"certificationID": 1, "parentCertificationID": "PCSL", "certificationTypeID": "CCTX",
                "certificateNumber": "TX-991", "certificationDate": "2020-03-01T00:00:00", "expirationDate": null}],
              "employmentViews": [
                {"employmentID": 1, "jobTitle": "Field Adjuster", "employerName": "Acme Claims", "fromDate": "2019-01-01T00:00:00",
                 "toDate": null, "city": "Austin", "provinceID": "TX", "countryID": "US", "notes": "", "employmentExperince": "5 yrs"},
                {"employmentID": 2, "jobTitle": "Desk Adjuster", "employerName": "Best Insurance", "fromDate": "2016-01-01T00:00:00",
                 "toDate": "2018-12-01T00:00:00", "city": "Dallas", "provinceID": "TX", "countryID": "US", "notes": "", "employmentExperince": "3 yrs"},
                {"employmentID": 3, "jobTitle": "Trainee", "employerName": "Crest Mutual", "fromDate": "2015-01-01T00:00:00",
                 "toDate": "2015-12-01T00:00:00", "city": "Waco", "provinceID": "TX", "countryID": "US", "notes": "", "employmentExperince": "1 yr"}],
              "educationViews": [{"educationID": 1, "degreeTypeID": "DTBA", "specialization": "Finance", "schoolName": "UT Austin",
                "startDate": "2010-09-01T00:00:00", "endDate": "2014-05-01T00:00:00", "city": "Austin", "provinceID": "TX",
                "countryID": "US", "notes": ""}]}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        // A stored upload gives the profile an image to fetch through the download manager.
        Onboarding.uploadEarlier("cara@example.com", "FileManager/upload-profile-image", "me.png", photo)
        TestSupport.signIn("cara@example.com")
    }

    /** Opened as MainActivity opens it for an adjuster, and loaded. */
    private fun open(): ProfileActivity {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(TestSupport.context, ProfileActivity::class.java)).setup().get()
        idleUntil { activity.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        return activity
    }

    private fun value(activity: Activity, list: Int, name: String) =
        row(activity, list, name).findViewById<TextView>(R.id.tv_value).text.toString()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheProfileOnceItAndItsLookupsHaveLoadedInTurn() {
        val activity = open()
        assertFalse(activity.dialog.isShowing)
        // The whole request list must match in this order, so a lookup issued out of turn or one
        // extra call fails the test.
        assertEquals(listOf("Contractor", "work-types", "availabilitystatus", "experience-Type", "experience-years-Type",
            "specialitiessub-type", "specialities-type", "insurance-designations-type", "Loss-type-expertise",
            "software-knowledge-type", "softwareKnowledge-experience-type", "language-type", "parent-certification",
            "child-certification", "us-states", "countries", "degree-types"),
            StubServer.requests.map { it.path.substringAfterLast('/') })
        // Labels come from the lookups: the availability id and its date become text with a
        // month/day/year date, and the field job type becomes a rate line.
        assertEquals(listOf("Cara Diaz", "Independent Adjuster", "Ten years of hail claims.", "Unavailable until 07/01/2027",
            "Field: $300.0 per claim, 12.5% commission", "Spanish", "Yes"),
            listOf(R.id.tv_name, R.id.tv_designation, R.id.tv_summary, R.id.tv_availability_status, R.id.tv_job_type_field,
                R.id.tv_language, R.id.tv_language_value).map { text(activity, it) })
        // Only a field job type is saved, so the desk line is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_job_type_desk).visibility)
        assertEquals("1-3 Years", value(activity, R.id.rv_experience, "Field adjusting"))
        // An experience type with no saved years shows the "Select" placeholder.
        assertEquals("Select", value(activity, R.id.rv_experience, "Desk adjusting"))
        assertEquals("1-3 Years", value(activity, R.id.rv_software_knowledge, "Xactimate"))
        // The profile lists show only the saved choices, so each list has exactly one row.
        for ((list, name) in listOf(R.id.rv_auto_specialities to "Hail", R.id.rv_property_specialities to "Wind",
                R.id.rv_insurance_designation to "AIC", R.id.rv_loss_type_expertise to "Wind")) {
            row(activity, list, name)
            assertEquals(1, activity.findViewById<RecyclerView>(list).adapter!!.itemCount)
        }
        val certificate = row(activity, R.id.rv_certification, "State License")
        // The certification subtype and the state in the employment location are resolved to names
        // through the certification and us-states lookups.
        assertEquals("Certifications: Texas All-Lines", certificate.findViewById<TextView>(R.id.tv_certification_sub_type).text)
        assertEquals("TX-991", certificate.findViewById<TextView>(R.id.tv_certification_number_value).text)
        assertEquals("Austin, Texas", row(activity, R.id.rv_employment, "Field Adjuster").findViewById<TextView>(R.id.tv_location).text)
        assertEquals("Bachelor: Finance", row(activity, R.id.rv_education, "UT Austin")
            .findViewById<TextView>(R.id.tv_education_degree).text)

        // The photo comes through the download manager; the host downloads it and says so.
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one download is queued, and it is for the photo.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        val fetch = URL(request.uri.toString()).openConnection() as HttpURLConnection
        // The headers the app set on the download request are reused on this fetch.
        request.requestHeaders.forEach { fetch.setRequestProperty(it.first, it.second) }
        val file = File(request.destination.path!!)
        file.parentFile!!.mkdirs()
        file.writeBytes(fetch.inputStream.use { it.readBytes() })
        // Download id 0 is the one this check takes as the only queued request; the broadcast
        // makes the screen read the file and show it.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        shadowOf(Looper.getMainLooper()).idle()
        // The shown image has the seeded photo's size.
        assertEquals(7 to 5, shownSize(activity.findViewById(R.id.profile_image)))
    }

    @Test
    fun foldsItsSectionsAndShowsMoreEmployment() {
        val activity = open()
        // Two of the three employments are shown at first; "see more" shows all three and then
        // hides itself.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_employment).adapter!!.itemCount)
        click(activity, R.id.tv_see_more)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rv_employment).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_see_more).visibility)
        for ((header, body, arrow) in listOf(Triple(R.id.ll_insurance_designation_header, R.id.rv_insurance_designation, R.id.iv_insurance_designation_arrow),
                Triple(R.id.ll_loss_type_header, R.id.rv_loss_type_expertise, R.id.iv_loss_type_arrow),
                Triple(R.id.ll_software_knowledge_header, R.id.rv_software_knowledge, R.id.iv_software_knowledge_arrow),
                Triple(R.id.ll_language_header, R.id.ll_language, R.id.iv_language_arrow))) {
            // Each header click hides its section and turns the arrow down, and a second click
            // shows the section again.
            click(activity, header)
            assertEquals(View.GONE, activity.findViewById<View>(body).visibility)
            assertEquals(R.drawable.ic_arrow_down, shadowOf(activity.findViewById<ImageView>(arrow).drawable).createdFromResId)
            click(activity, header)
            assertEquals(View.VISIBLE, activity.findViewById<View>(body).visibility)
        }
    }

    @Test
    fun uploadsANewPhotoPickedFromTheGallery() {
        val activity = open()
        // With both permissions granted, the upload icon goes straight to the source chooser.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(activity, R.id.iv_upload_photo)
        pick("Choose from Gallery")
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val newPhoto = TestSupport.png(9, 4)
        // The gallery result carries the new file, which the screen uploads and then shows.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, TestSupport.picked("new.png", newPhoto))

        // The wait ends when the new 9 by 4 image is on screen, which tells it apart from the 7 by
        // 5 seeded photo.
        idleUntil { shownSize(activity.findViewById(R.id.profile_image)) == 9 to 4 }
        assertFalse(activity.dialog.isShowing)
        val cara = StubServer.state.contractor("cara@example.com")!!
        // The upload is stored under the contractor's new profileImageID, with its file name and
        // bytes kept as sent.
        val stored = StubServer.state.documents[cara.profileImageID]!!
        assertEquals("new.png", stored.fileName)
        assertArrayEquals(newPhoto, stored.bytes)
        // The new image id is also stored locally, together with the image bytes as Base64.
        assertEquals(cara.profileImageID, PrefUtils.getProfileImageId(activity))
        assertArrayEquals(newPhoto, android.util.Base64.decode(PrefUtils.getProfileImagebyteArray(activity), android.util.Base64.DEFAULT))
    }

    @Test
    fun asksForThePermissionsBeforeThePhotoAndStopsWhenALookupFails() {
        // degree-types is the last lookup in the chain, so its failure ends loading after every
        // earlier request has been made.
        StubServer.failNext("en-us/degree-types", 500)
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { StubServer.requestsTo("en-us/degree-types").isNotEmpty() && !activity.dialog.isShowing }
        // The chain ends with the failed lookup and the profile stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_layout).visibility)

        // Resetting first makes the null check below see only dialogs opened by the click.
        ShadowDialog.reset()
        click(activity, R.id.iv_upload_photo)
        assertNull(ShadowDialog.getLatestDialog())
        // Without the permissions the click opens no chooser and asks for camera and storage
        // access instead.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
