// Stands in for the back office: the data an administrator would have put in the backend and the Auth0
// tenant before the app runs (users, contractor records, lookups, the app version record, notifications, files,
// zip places, posted jobs, assignments with their reports and reviews, account settings, payment records, the
// contractor's messages and the contact categories, the jobs' forms).
//
// Seed JSON format (every key optional; seeding merges into what is there):
// {
//   "tokenLifetimeSeconds": 3600,          // backend access tokens (Auth/sign-in-token, Auth/refreshtoken)
//   "auth0TokenLifetimeSeconds": 86400,    // Auth0 access and id tokens
//   "verificationMessage": "Please verify your email before logging in.",
//                                          // error_description of /oauth/token for an unverified email
//   "accounts": [                          // Auth0 database users, merged by email (case-insensitive)
//     {"email": "a@b.com", "password": "Secret#1", "verified": true, "givenName": "Ann", "familyName": "Bell",
//      "connection": null}                 // verified: a new seeded account defaults to true;
//   ],                                     // connection: the realm it belongs to; absent/null = any
//   "social": {                            // the user each social connection signs in as at /authorize
//     "google-oauth2": {"email": "g@b.com", "givenName": "Gail", "familyName": "Ng"},
//     "apple": {"email": "p@b.com", "givenName": "Pat", "familyName": "Lee"}
//   },
//   "contractors": [                       // backend records, merged by email; id assigned when absent,
//                                          // registered defaults to true for a new one; other fields as below
//     {"email": "a@b.com", "id": 1001, "firstName": "Ann", "lastName": "Bell", "phoneNumber": "5551234567",
//      "city": "Austin", "state": "TX", "zipCode": 73301, "registered": true, "active": true,
//      "inactiveMessage": "…", "prelimStatus": 1, "contractorType": "CTLA", "profileImageID": "",
//      "profile": {"profileTitle": "…", "ssnStatus": "VER", "educationViews": [ … ]},  // GET Contractor fields
//      "workingHistory": [{"address1": "…", "companyName": "…", "rating": 4.5, "requirementTypeID": "RLAS",
//                          "scheduleDate": "2024-05-01", "feedbackTypeID": "CRPU", "feedback": "…"}],
//      "equipmentReviews": {"ELAD": {"statusType": "Rejected",
//                                    "documents": [{"fileName": "a.png", "contentType": "image/png", "base64": "…"}]}},
//      "notifications": [                  // appended to this contractor's notifications
//        {"title": "…", "message": "…", "createdDate": "2024-05-01T14:30:00.000" /* UTC */ or "minutesAgo": 5,
//         "isRead": false, "notificationLandingPageCode": "ASA", "taskID": 7, "taskType": "Assignment"}
//      ],
//      "profileImage": {"fileName": "ann.png", "contentType": "image/png", "base64": "iVBORw0…"},
//                                          // stored as a document; becomes profileImageID
//      "savedJobs": [11], "dislikedJobs": [12], // job ids, added to the contractor's saved / disliked jobs
//      "assignments": [                    // merged by assignmentID (assigned when absent)
//        {"assignmentID": 5, "jobID": 11, "assignmentReferenceNo": "A-5", "requirementTypeID": "RRIN",
//         "clientName": "Acme Insurance", "location": "1, 12 Oak St, Austin, TX",
//         "scheduleDate": "2024-06-01" /* or "" or null: not set yet */, "startTime": "9:00 AM", "endTime": "11:00 AM",
//         "timezone": "CST", "offset": "-6", "dayLight": "Y",
//         "assignmentStatus": "ASCH" /* default; AINP in progress, ACOM, ATER terminated, ... */,
//         "modifiedBy": "Ann Bell", "statusReasonTypeID": "TROT", "statusReason": "…", // who terminated it, why
//         "hoverJobID": 90, "hoverJobState": "new", "isHoverRequired": false, "inspectionScheduleChoice": "…",
//         "isRescheduleAndNotRead": false, "canUserTerminate": true,
//         "report": {"status": "ARCR" /* ARSB submitted, ARCA approved, ARCR / ARSJ failed QA */,
//                    "submittedDate": "2024-06-02T10:00:00.000" /* UTC */, "reviewedBy": "Quinn Park",
//                    "reviewedDate": "2024-06-03T09:00:00.000" /* UTC */, "reason": "…"}}  // the QA review
//      ],
//      "address1": "12 Oak St", "address2": "Apt 4",   // account settings' address lines (else the onboarding form's)
//      "xactanet": {"xactanetAddress": "ann.bell", "xactanetCode": "K-123", "xactStatus": "AWT"},
//      "insurance": {"insurerName": "Acme Mutual", "coverageAmount": "1000000", "effectiveDate": "2024-01-01T00:00:00",
//                    "expirationDate": "2025-01-01T00:00:00", "documentID": "", "documentPath": "", "insuranceStatus": "AWT"},
//      "payment": {"accountNumber": "12345678", "routingNumber": "021000021", "accountTypeID": "ATCH",
//                  "isUSCitizen": true, "isUSResident": true, "serviceTypeID": "PTIN", "legalName": "Ann Bell",
//                  "ein": null, "ssn": "123456789"},   // the payment and tax record as the app sends it
//      "messages": [                       // appended, oldest first; each starts a thread unless it is a reply
//        {"folder": "INBOX" /* default, or "SENT" */, "contactCategoryID": 1, "referenceID": 0, "subject": "…",
//         "body": "<p>…</p>", "createdDate": "2024-05-01T14:30:00.000" /* UTC */ or "minutesAgo": 5,
//         "isRead": false,                 // default: false in INBOX, true in SENT
//         "sender": "Support Team",        // the name the home page's recent messages show; default: the category's
//         "senderUserTypeID": "Admin",     // INBOX only; SENT messages are the contractor's
//         "replyTo": 0}                    // index of an earlier message of this list: joins its thread
//      ],                                  //   (subject and category default to that message's)
//      "isAcceptAgreement": true}          // the contractor agreement accepted (default false)
//   ],
//   "contactCategories": [                 // the categories a message is filed under, with their sub-categories
//     {"key": 1, "value": "Support", "references": [{"key": 11, "value": "Billing"}]}
//   ],
//   "zips": {"73301": [30.2672, -97.7431]}, // zip -> [lat, lng]: the job filter's origin and the jobs' places
//   "jobs": [                              // posted jobs, merged by jobID; one list for the home page and the job board
//     {"jobID": 11, "jobCode": "JOB-11", "requirementTypeID": "RRIN", "propertyTypeID": "…",
//      "contractorTypeID": "CTLA" /* null = any */, "specialties": ["SPHA"], "location": "1, 12 Oak St, Austin, TX",
//      "zip": "73301" /* or "lat", "lng" */, "scheduleDate": "2024-06-01" /* or "" or null */, "startTime": "9:00 AM",
//      "endTime": "11:00 AM", "timezone": "CST", "offset": "-6", "dayLight": "Y", "rateAmount": 120.0,
//      "jobPostedDate": "2024-05-01T14:30:00.000" /* UTC */ or "postedMinutesAgo": 30 /* default now */,
//      "inspectionScheduleChoice": "Within 48 hours", "open": true /* default; false once a contractor took it */}
//   ],
//   "lookups": {                           // replaced per name; a name without "/" gets "en-us/" in front
//     "en-us/us-states": [{"key": "TX", "value": "Texas"}],
//     "en-us/experience-Type": [{"key": "E1", "value": "…", "contractorTypes": ["CTAD"]}]
//   },                                     // optional tags contractorTypes/applicationName/countryName filter, unsent
//   "appVersions": {"ANDROID": {"versionNo": null, "appUrl": null, "maxDistance": 1, "hitCount": 0}},
//   "forms": {                             // each job's form (Contractor/SBJob/{jobID}), replaced per jobID
//     "11": {"groups": [{"name": "Inspection"}],
//            "fields": [{"id": "roof_type", "label": "Roof type", "component": "Dropdown" /* Checkboxes, Date,
//                        Image, any other a text */, "group": "Inspection", "defaultValue": null,
//                        "options": [{"value": "SH", "text": "Shingle"}],
//                        "contexts": [{"environment": "looker-app" /* assignment (wgl-csr: job detail) */,
//                                      "render": "read-only" /* or "editable": the report form */}]}],
//            "customData": [{"id": "requirementTypeID", "value": "RRIN"}, {"id": "lb_property_type", "value": "PTRS"}],
//            "formData": [{"id": "roof_type", "value": "SH"}]}  // values saved before
//   }
// }
package stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Base64

object StubSeed {
    fun apply(state: StubState, root: JsonObject) {
        root.long("tokenLifetimeSeconds")?.let { state.tokenLifetimeSeconds = it }
        root.long("auth0TokenLifetimeSeconds")?.let { state.auth0TokenLifetimeSeconds = it }
        root.str("verificationMessage")?.let { state.verificationMessage = it }

        objects(root.get("accounts")).forEach { a ->
            val email = a.str("email")?.trim()?.lowercase() ?: throw IllegalArgumentException("account without email: $a")
            val acct = state.accounts.getOrPut(email) {
                Account(email, null, true, "auth0|" + StubJwt.b64(StubJwt.sha256(email.toByteArray())).take(24))
            }
            a.str("password")?.let { acct.password = it }
            a.bool("verified")?.let { acct.verified = it }
            a.str("givenName")?.let { acct.givenName = it }
            a.str("familyName")?.let { acct.familyName = it }
            if (a.has("connection")) acct.connection = a.str("connection")
        }

        root.get("social")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (connection, v) ->
            val o = v.asJsonObject
            val email = o.str("email")?.trim()?.lowercase() ?: throw IllegalArgumentException("social $connection without email")
            state.social[connection] = SocialAccount(connection, email,
                "$connection|" + StubJwt.sha256(email.toByteArray()).take(8).joinToString("") { "%02d".format(it.toInt() and 0x7f) })
                .apply { givenName = o.str("givenName"); familyName = o.str("familyName") }
        }

        objects(root.get("contractors")).forEach { o ->
            val email = o.str("email") ?: throw IllegalArgumentException("contractor without email: $o")
            val isNew = state.contractor(email) == null
            val c = state.contractorOrCreate(email, o.int("id"))
            (o.bool("registered") ?: if (isNew) true else null)?.let { c.registered = it }
            o.str("firstName")?.let { c.firstName = it }
            o.str("lastName")?.let { c.lastName = it }
            o.str("phoneNumber")?.let { c.phoneNumber = it.filter(Char::isDigit) }
            o.str("city")?.let { c.city = it }
            o.str("state")?.let { c.state = it }
            o.int("zipCode")?.let { c.zipCode = it }
            o.bool("active")?.let { c.active = it }
            o.str("inactiveMessage")?.let { c.inactiveMessage = it }
            o.int("prelimStatus")?.let { c.prelimStatus = it }
            o.str("contractorType")?.let { c.contractorType = it }
            o.str("profileImageID")?.let { c.profileImageID = it }
            ProfileApi.seed(c, o)
            objects(o.get("notifications")).forEach { n ->
                val created = n.str("createdDate")?.let { parseIsoDate(it) ?: throw IllegalArgumentException("bad createdDate $it") }
                    ?: (StubServer.now() - (n.long("minutesAgo") ?: 0) * 60_000)
                state.addNotification(c.id, n.str("title") ?: "", n.str("message") ?: "", n.str("notificationLandingPageCode") ?: "",
                    n.int("taskID") ?: 0, n.str("taskType") ?: "", created, n.bool("isRead") ?: false)
            }
            o.get("profileImage")?.takeIf { it.isJsonObject }?.asJsonObject?.let { f ->
                val bytes = Base64.getMimeDecoder().decode(f.str("base64") ?: throw IllegalArgumentException("profileImage without base64"))
                c.profileImageID = state.addDocument(c.id, f.str("fileName") ?: "profile.png", f.str("contentType") ?: "image/png", bytes).id
            }
            o.bool("isAcceptAgreement")?.let { c.isAcceptAgreement = it }
            ints(o.get("savedJobs")).forEach { c.savedJobs.add(it) }
            ints(o.get("dislikedJobs")).forEach { c.dislikedJobs.add(it) }
            objects(o.get("assignments")).forEach { a -> assignment(state.assignmentOrCreate(c.id, a.int("assignmentID")), a) }
            SettingsApi.seed(c, o)
            messages(state, c, objects(o.get("messages")))
        }

        objects(root.get("contactCategories")).forEach { o ->
            val key = o.int("key") ?: throw IllegalArgumentException("contact category without key: $o")
            state.contactCategories.removeIf { it.key == key }
            state.contactCategories.add(ContactCategory(key, o.str("value") ?: "",
                objects(o.get("references")).map { (it.int("key") ?: 0) to (it.str("value") ?: "") }))
        }

        root.get("zips")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (zip, v) ->
            state.zips[zip] = v.asJsonArray.map { it.asDouble }.toDoubleArray()
        }

        objects(root.get("jobs")).forEach { o ->
            val id = o.int("jobID") ?: throw IllegalArgumentException("job without jobID: $o")
            val j = state.jobs.getOrPut(id) { Job(id) }
            o.str("jobCode")?.let { j.jobCode = it }
            if (o.has("requirementTypeID")) j.requirementTypeID = o.str("requirementTypeID")
            if (o.has("propertyTypeID")) j.propertyTypeID = o.str("propertyTypeID")
            if (o.has("contractorTypeID")) j.contractorTypeID = o.str("contractorTypeID")
            o.get("specialties")?.takeIf { it.isJsonArray }?.let { a -> j.specialties = a.asJsonArray.map { it.asString } }
            if (o.has("location")) j.location = o.str("location")
            if (o.has("zip")) j.zip = o.str("zip")
            if (o.has("lat")) j.lat = o.double("lat")
            if (o.has("lng")) j.lng = o.double("lng")
            if (o.has("scheduleDate")) j.scheduleDate = o.str("scheduleDate")
            if (o.has("startTime")) j.startTime = o.str("startTime")
            if (o.has("endTime")) j.endTime = o.str("endTime")
            if (o.has("timezone")) j.timezone = o.str("timezone")
            if (o.has("offset")) j.offset = o.str("offset")
            if (o.has("dayLight")) j.dayLight = o.str("dayLight")
            if (o.has("rateAmount")) j.rateAmount = o.double("rateAmount")
            o.str("jobPostedDate")?.let { j.postedAt = parseIsoDate(it) ?: throw IllegalArgumentException("bad jobPostedDate $it") }
            o.long("postedMinutesAgo")?.let { j.postedAt = StubServer.now() - it * 60_000 }
            if (o.has("inspectionScheduleChoice")) j.inspectionScheduleChoice = o.str("inspectionScheduleChoice")
            o.bool("open")?.let { j.open = it }
        }

        root.get("lookups")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (name, v) ->
            state.lookups[if (name.contains('/')) name else "en-us/$name"] = v.asJsonArray.deepCopy()
        }

        root.get("appVersions")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (type, v) ->
            val o = v.asJsonObject
            val rec = state.appVersions.getOrPut(type.uppercase()) { AppVersion(null, null, 1, 0) }
            if (o.has("versionNo")) rec.versionNo = o.str("versionNo")
            if (o.has("appUrl")) rec.appUrl = o.str("appUrl")
            if (o.has("maxDistance")) rec.maxDistance = o.int("maxDistance")
            o.int("hitCount")?.let { rec.hitCount = it }
        }

        root.get("forms")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (jobID, v) ->
            val o = v.asJsonObject
            val form = JobForm(jobID.toInt())
            o.get("fields")?.takeIf { it.isJsonArray }?.let { form.fields = it.asJsonArray.deepCopy() }
            o.get("groups")?.takeIf { it.isJsonArray }?.let { form.groups = it.asJsonArray.deepCopy() }
            o.get("customData")?.takeIf { it.isJsonArray }?.let { form.customData = it.asJsonArray.deepCopy() }
            objects(o.get("formData")).forEach { d -> form.values[d.str("id") ?: return@forEach] = d.str("value") ?: "" }
            state.forms[form.jobID] = form
        }
    }

    private fun assignment(a: Assignment, o: JsonObject) {
        if (o.has("jobID")) a.jobID = o.int("jobID")
        if (o.has("assignmentReferenceNo")) a.assignmentReferenceNo = o.str("assignmentReferenceNo")
        if (o.has("requirementTypeID")) a.requirementTypeID = o.str("requirementTypeID")
        if (o.has("clientName")) a.clientName = o.str("clientName")
        if (o.has("location")) a.location = o.str("location")
        if (o.has("scheduleDate")) a.scheduleDate = o.str("scheduleDate")
        if (o.has("startTime")) a.startTime = o.str("startTime")
        if (o.has("endTime")) a.endTime = o.str("endTime")
        if (o.has("timezone")) a.timezone = o.str("timezone")
        if (o.has("offset")) a.offset = o.str("offset")
        if (o.has("dayLight")) a.dayLight = o.str("dayLight")
        o.str("assignmentStatus")?.let { a.assignmentStatus = it }
        if (o.has("modifiedBy")) a.modifiedBy = o.str("modifiedBy")
        if (o.has("statusReasonTypeID")) a.statusReasonTypeID = o.str("statusReasonTypeID")
        if (o.has("statusReason")) a.statusReason = o.str("statusReason")
        if (o.has("hoverJobID")) a.hoverJobID = o.int("hoverJobID")
        if (o.has("hoverJobState")) a.hoverJobState = o.str("hoverJobState")
        o.bool("isHoverRequired")?.let { a.isHoverRequired = it }
        o.str("inspectionScheduleChoice")?.let { a.inspectionScheduleChoice = it }
        o.bool("isRescheduleAndNotRead")?.let { a.isRescheduleAndNotRead = it }
        o.bool("canUserTerminate")?.let { a.canUserTerminate = it }
        o.get("report")?.takeIf { it.isJsonObject }?.asJsonObject?.let { r ->
            r.str("status")?.let { a.reportStatus = it }
            r.str("submittedDate")?.let { a.reportSubmittedAt = parseIsoDate(it) ?: throw IllegalArgumentException("bad submittedDate $it") }
            if (r.has("reviewedBy")) a.reviewedBy = r.str("reviewedBy")
            r.str("reviewedDate")?.let { a.reviewedAt = parseIsoDate(it) ?: throw IllegalArgumentException("bad reviewedDate $it") }
            if (r.has("reason")) a.reviewReason = r.str("reason")
        }
    }

    /** A contractor's "messages": each a thread of its own, or with "replyTo" one of an earlier message of the list. */
    private fun messages(state: StubState, c: Contractor, rows: List<JsonObject>) {
        val made = ArrayList<Message>()
        for (o in rows) {
            val folder = (o.str("folder") ?: "INBOX").uppercase()
            val parent = o.int("replyTo")?.let { made.getOrNull(it) ?: throw IllegalArgumentException("replyTo $it is not an earlier message") }
            val sent = folder == "SENT"
            made.add(state.addMessage(c.id, folder, parent?.threadID, parent?.messageID ?: 0,
                o.int("contactCategoryID") ?: parent?.contactCategoryID ?: 0, o.int("referenceID") ?: 0, o.str("sender"),
                o.str("subject") ?: parent?.subject ?: "", o.str("body") ?: "", o.bool("isRead") ?: sent,
                if (sent) c.id else 0, if (sent) "Contractor" else (o.str("senderUserTypeID") ?: "Admin"), createdDate = date(o)))
        }
    }

    /** "createdDate" (UTC, ISO) or "minutesAgo" (default now). */
    private fun date(o: JsonObject): Long =
        o.str("createdDate")?.let { parseIsoDate(it) ?: throw IllegalArgumentException("bad createdDate $it") }
            ?: (StubServer.now() - (o.long("minutesAgo") ?: 0) * 60_000)

    private fun JsonObject.double(key: String): Double? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { p -> if (p.isNumber) p.asDouble else p.asString.trim().toDoubleOrNull() }

    private fun ints(e: JsonElement?): List<Int> =
        e?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: emptyList()

    private fun objects(e: JsonElement?): List<JsonObject> =
        e?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
}
