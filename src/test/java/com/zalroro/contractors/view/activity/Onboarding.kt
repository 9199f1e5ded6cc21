/*
 * Shared fixtures for the onboarding and profile tests: JSON seeds for the stub server, helpers
 * that replay saves and uploads over plain HTTP as an earlier app session would, and lookups into
 * on-screen views. seed splices LOOKUPS into a contractors document. saveEarlier and uploadEarlier
 * first get a bearer token from IdentityApi for a seeded contractor, so that contractor must
 * already be seeded. Both then clear the recorded requests, so a test inspects only what its own
 * screen sends. pick, text and row read state after Robolectric has shown a dialog or laid out a
 * list.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.net.HttpURLConnection
import java.net.URL

import org.robolectric.shadows.ShadowDialog

import stubs.IdentityApi
import stubs.StubServer

/** What the tests of the three onboarding steps share: the lookups they seed, earlier saves, and reading the screen. */
object Onboarding {

    /**
     * Holds a bare "lookups" member with no surrounding braces, so it is valid JSON only once seed
     * places it inside an object; experience types carry the contractor types they apply to.
     */
    const val LOOKUPS = """
        "lookups": {
          "us-states": [{"key": "TX", "value": "Texas"}, {"key": "CA", "value": "California"}],
          "signup-types": [{"key": "SRFR", "value": "Friend"}, {"key": "SROT", "value": "Other"}],
          "industry-type": [{"key": "IINS", "value": "Insurance"}],
          "countries": [{"key": "CA", "value": "Canada"}, {"key": "US", "value": "United States"}],
          "contractor-type": [{"key": "CTLA", "value": "Ladder Assist"}, {"key": "CTAD", "value": "Adjuster"}],
          "experience-years-Type": [{"key": "EY01", "value": "0-1 Years"}, {"key": "EY13", "value": "1-3 Years"}],
          "specialitiessub-type": [{"key": "SSAU", "value": "Auto"}, {"key": "SSPR", "value": "Property"}],
          "experience-Type": [{"key": "EXDE", "value": "Desk adjusting", "contractorTypes": ["CTAD"]},
                              {"key": "EXFI", "value": "Field adjusting", "contractorTypes": ["CTAD"]}],
          "specialities-type": [{"key": "SPHA", "value": "Hail"}, {"key": "SPWI", "value": "Wind"}],
          "Loss-type-expertise": [{"key": "LTHA", "value": "Hail"}, {"key": "LTWI", "value": "Wind"}],
          "insurance-designations-type": [{"key": "IDAI", "value": "AIC"}, {"key": "IDNO", "value": "None"}],
          "equipments-type": [{"key": "ELAD", "value": "Extension Ladder"}, {"key": "EOTH", "value": "Other"}],
          "software-knowledge-type": [{"key": "SKXA", "value": "Xactimate"}, {"key": "SKOT", "value": "Other"}],
          "softwareKnowledge-experience-type": [{"key": "SENO", "value": "None"}, {"key": "SE13", "value": "1-3 Years"}],
          "language-type": [{"key": "LSPA", "value": "Spanish"}]
        }"""

    /**
     * For example, seed("{...}") yields {"contractors": [{...}], "lookups": {...}}, and an empty
     * argument gives an empty contractors array.
     */
    fun seed(contractors: String) = """{"contractors": [$contractors], $LOOKUPS}"""

    /** Step 1 as the app sends it, for [email] (the rest as registered). */
    fun step1Form(email: String) = """{"firstName": "Cara", "lastName": "Diaz", "emailAddress": "$email", "preliminaryStepID": 1,
        "phoneNumber": "5125550111", "address1": "12 Oak St", "address2": "Apt 4", "city": "Austin", "state": "TX",
        "countryID": "US", "postalCode": "73301", "signupReferenceTypeID": "SROT", "contractorTypeID": "CTLA",
        "industryTypeID": "IINS", "signupReferenceInfo": "Radio ad",
        "experiencesView": [{"experienceID": 0, "experienceTypeID": "", "experienceYearTypeID": ""}],
        "specialitiesView": [{"specialitiesID": "", "specialitiesTypeID": "", "specialitiesSubTypeID": ""}]}"""

    /** What an earlier session of the app saved: POST Preliminary/contractor-preliminary as that contractor. */
    fun saveEarlier(email: String, step: Int, form: String) {
        // The !! fails fast with a NullPointerException when email names no seeded contractor.
        val envelope = IdentityApi.tokenEnvelope(StubServer.state.contractor(email)!!)
        // Digs the bearer token out of the envelope at result.accessToken.token.
        val token = envelope.getAsJsonObject("result").getAsJsonObject("accessToken").get("token").asString
        val wrapper = JsonObject().apply {
            addProperty("preliminaryStepID", step)
            addProperty("industryType", "IINS")
            addProperty("contractorType", StubServer.state.contractor(email)!!.contractorType)
            // Only step 3 is flagged as the final submit.
            addProperty("isFinalSubmit", step == 3)
            // The form travels as a JSON string inside the wrapper; parsing and reserializing it
            // compacts the text and throws on malformed JSON before anything is sent.
            addProperty("jsonData", JsonParser.parseString(form).toString())
        }
        // StubServer.base is concatenated as is, so it must end with a slash for the path to form
        // correctly.
        val c = URL(StubServer.base + "adjustercommand/api/Preliminary/contractor-preliminary").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
        c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(wrapper.toString().toByteArray()) }
        // Reading responseCode is what sends the request; any status other than 200 fails the
        // setup with an IllegalStateException naming the status.
        check(c.responseCode == 200) { "earlier save answered ${c.responseCode}" }
        // Clearing the recorded requests keeps this setup call out of whatever a test later
        // counts.
        StubServer.requests.clear()
    }

    /** The lookups the profile screens add to [LOOKUPS]. */
    const val PROFILE_LOOKUPS = """{"lookups": {
          "work-types": [{"key": "WTDE", "value": "Desk"}, {"key": "WTFI", "value": "Field"}],
          "availabilitystatus": [{"key": "ASAV", "value": "Available"}, {"key": "ASUA", "value": "Unavailable"}],
          "parent-certification": [{"key": "PCSL", "value": "State License"}],
          "child-certification": [{"key": "CCTX", "value": "Texas All-Lines", "parentCertificateCode": "PCSL"}],
          "degree-types": [{"key": "DTBA", "value": "Bachelor"}],
          "client-review-reasons": [{"key": "CRPU", "value": "Punctual"}, {"key": "CRQW", "value": "Quality of work"}]
        }}"""

    /** [email] finished onboarding: the three steps as an earlier session of the app saved them. */
    fun onboarded(email: String) {
        // The three saves run in step order, so the final submit comes last.
        saveEarlier(email, 1, step1Form(email))
        saveEarlier(email, 2, """{"preliminaryStepID": 2,
            "experiencesView": [{"experienceTypeID": "EXFI", "experienceYearTypeID": "EY13"}],
            "specialitiesView": [{"specialitiesTypeID": "SPHA", "specialitiesSubTypeID": "SSAU"},
                                 {"specialitiesTypeID": "SPWI", "specialitiesSubTypeID": "SSPR"}]}""")
        saveEarlier(email, 3, """{"preliminaryStepID": 3, "lossTypeExpertiseID": "LTWI", "insuranceDesignationTypeID": "IDAI",
            "equipmentsView": [{"equipmentTypeID": "ELAD", "optionNotes": ""}, {"equipmentTypeID": "EOTH", "optionNotes": "Roof harness"}],
            "softwareKnowledgesView": [{"softwareKnowledgeTypeID": "SKXA", "softwareKnowledgeExpTypeID": "SE13", "optionNotes": ""}],
            "languagesView": [{"languageTypeID": "LSPA", "isSpeak": true}],
            "travelDistance": 30, "isWillingRelocate": true, "relocateState": "TX", "isCrawfordEmployee": false}""")
    }

    /** A photo an earlier session uploaded as [email] to [path] (FileManager/...); its document id. */
    fun uploadEarlier(email: String, path: String, fileName: String, bytes: ByteArray): String {
        // Same token lookup as saveEarlier, so the contractor must be seeded.
        val envelope = IdentityApi.tokenEnvelope(StubServer.state.contractor(email)!!)
        val token = envelope.getAsJsonObject("result").getAsJsonObject("accessToken").get("token").asString
        val boundary = "earlier-upload"
        // Hand-built multipart body with one part named file, always labelled image/png whatever
        // the bytes are; the fixed boundary must not occur inside bytes.
        val body = ("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$fileName\"\r\n" +
            "Content-Type: image/png\r\n\r\n").toByteArray() + bytes + "\r\n--$boundary--\r\n".toByteArray()
        val c = URL(StubServer.base + "adjustercommand/api/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(body) }
        // HttpURLConnection throws an IOException from inputStream on an error status, so a failed
        // upload fails the test here.
        val answer = JsonParser.parseString(c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }).asJsonObject
        StubServer.requests.clear()
        // The returned id is read from result.documentID in the reply.
        return answer.getAsJsonObject("result").get("documentID").asString
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** Picks [item] in the list dialog shown last. */
    fun pick(item: String) {
        // Fails with a ClassCastException unless the latest dialog is an AppCompat AlertDialog.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Matches each adapter item's toString exactly; first throws NoSuchElementException when
        // no item matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // Clicks by position with a null view and id 0, which reaches the dialog's item listener
        // without needing the row view.
        list.performItemClick(null, position, 0)
    }

    /** The row of a list whose text (or the text of a view in it) is [label]. */
    fun row(activity: Activity, recyclerId: Int, label: String): View {
        val list = activity.findViewById<ViewGroup>(recyclerId)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            val texts = ArrayList<String>()
            // Walks depth first and collects the text of every TextView, including EditTexts and
            // views nested in inner groups.
            fun walk(v: View) {
                if (v is TextView) texts.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(row)
            // The match is exact, so a label that is only part of a text does not select the row;
            // only laid-out children are searched, and a missing label throws.
            label in texts
        }
    }
}
