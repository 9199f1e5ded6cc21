// Stands in for the back office: the data an administrator would have put in the backend and the Auth0
// tenant before the app runs (users, contractor records, lookups, the app version record, notifications,
// posted jobs, assignments and report reviews, the jobs' forms).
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
//      "notifications": [                  // appended to this contractor's notifications
//        {"title": "…", "message": "…", "createdDate": "2024-05-01T14:30:00.000" /* UTC */ or "minutesAgo": 5,
//         "isRead": false, "notificationLandingPageCode": "ASA", "taskID": 7, "taskType": "Assignment"}
//      ],
//      "savedJobs": [11], "dislikedJobs": [12], // job ids, added to the contractor's saved / disliked jobs
//      "assignments": [                    // merged by assignmentID (assigned when absent)
//        {"assignmentID": 5, "jobID": 11, "assignmentReferenceNo": "A-5", "requirementTypeID": "RRIN",
//         "location": "1, 12 Oak St, Austin, TX", "scheduleDate": "2024-06-01" /* or "" */, "startTime": "9:00 AM",
//         "endTime": "11:00 AM", "timezone": "CST", "assignmentStatus": "ASCH" /* AINP, ATER, ... */,
//         "modifiedBy": "Ann Bell", "statusReasonTypeID": "TROT", "statusReason": "…", // who terminated it, why
//         "hoverJobID": 90, "hoverJobState": "new", "isHoverRequired": false, "inspectionScheduleChoice": "…",
//         "isRescheduleAndNotRead": false, "canUserTerminate": true,
//         "report": {"status": "ARCR" /* ARSB, ARCA, ARCR, ARSJ */, "submittedDate": "2024-06-02T10:00:00.000",
//                    "reviewedBy": "Quinn Park", "reviewedDate": "2024-06-03T09:00:00.000", "reason": "…"}}
//      ],
//      "payment": {"accountNumber": "…", "routingNumber": "…"}, // payment details on record (absent: none)
//      "isAcceptAgreement": true}          // the contractor agreement accepted (default false)
//   ],
//   "zips": {"73301": [30.2672, -97.7431]}, // zip -> [lat, lng]: the job filter's origin and the jobs' places
//   "jobs": [                              // posted jobs, merged by jobID
//     {"jobID": 11, "jobCode": "JOB-11", "requirementTypeID": "RRIN", "contractorTypeID": "CTLA" /* null = any */,
//      "specialties": ["SPHA"], "location": "1, 12 Oak St, Austin, TX", "zip": "73301" /* or "lat", "lng" */,
//      "scheduleDate": "2024-06-01" /* or "" */, "startTime": "9:00 AM", "endTime": "11:00 AM", "timezone": "CST",
//      "rateAmount": 120.0, "jobPostedDate": "2024-05-01T14:30:00.000" /* UTC */ or "postedMinutesAgo": 30,
//      "inspectionScheduleChoice": "Within 48 hours", "open": true}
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
            objects(o.get("notifications")).forEach { n ->
                val created = n.str("createdDate")?.let { parseIsoDate(it) ?: throw IllegalArgumentException("bad createdDate $it") }
                    ?: (StubServer.now() - (n.long("minutesAgo") ?: 0) * 60_000)
                state.addNotification(c.id, n.str("title") ?: "", n.str("message") ?: "", n.str("notificationLandingPageCode") ?: "",
                    n.int("taskID") ?: 0, n.str("taskType") ?: "", created, n.bool("isRead") ?: false)
            }
            o.get("payment")?.takeIf { it.isJsonObject }?.let { c.payment = it.asJsonObject.deepCopy() }
            o.bool("isAcceptAgreement")?.let { c.isAcceptAgreement = it }
            ints(o.get("savedJobs")).forEach { c.savedJobs.add(it) }
            ints(o.get("dislikedJobs")).forEach { c.dislikedJobs.add(it) }
            objects(o.get("assignments")).forEach { a -> assignment(state, c, a) }
        }

        root.get("zips")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (zip, v) ->
            state.zips[zip] = v.asJsonArray.map { it.asDouble }.toDoubleArray()
        }

        objects(root.get("jobs")).forEach { o ->
            val id = o.int("jobID") ?: throw IllegalArgumentException("job without jobID: $o")
            val j = state.jobs.getOrPut(id) { Job(id) }
            o.str("jobCode")?.let { j.jobCode = it }
            o.str("requirementTypeID")?.let { j.requirementTypeID = it }
            if (o.has("contractorTypeID")) j.contractorTypeID = o.str("contractorTypeID")
            o.get("specialties")?.takeIf { it.isJsonArray }?.let { a -> j.specialties = a.asJsonArray.map { it.asString } }
            o.str("location")?.let { j.location = it }
            o.str("zip")?.let { j.zip = it }
            o.get("lat")?.let { j.lat = it.asDouble }
            o.get("lng")?.let { j.lng = it.asDouble }
            o.str("scheduleDate")?.let { j.scheduleDate = it }
            o.str("startTime")?.let { j.startTime = it }
            o.str("endTime")?.let { j.endTime = it }
            o.str("timezone")?.let { j.timezone = it }
            o.get("rateAmount")?.let { j.rateAmount = it.asDouble }
            o.str("jobPostedDate")?.let { j.postedAt = parseIsoDate(it) ?: throw IllegalArgumentException("bad jobPostedDate $it") }
            o.long("postedMinutesAgo")?.let { j.postedAt = StubServer.now() - it * 60_000 }
            o.str("inspectionScheduleChoice")?.let { j.inspectionScheduleChoice = it }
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

    private fun assignment(state: StubState, c: Contractor, o: JsonObject) {
        val id = o.int("assignmentID") ?: state.nextAssignmentId.getAndIncrement()
        if (id >= state.nextAssignmentId.get()) state.nextAssignmentId.set(id + 1)
        val a = state.assignments.getOrPut(id) { Assignment(id, c.id) }
        o.int("jobID")?.let { a.jobID = it }
        o.str("assignmentReferenceNo")?.let { a.assignmentReferenceNo = it }
        o.str("requirementTypeID")?.let { a.requirementTypeID = it }
        o.str("location")?.let { a.location = it }
        o.str("scheduleDate")?.let { a.scheduleDate = it }
        o.str("startTime")?.let { a.startTime = it }
        o.str("endTime")?.let { a.endTime = it }
        o.str("timezone")?.let { a.timezone = it }
        o.str("assignmentStatus")?.let { a.assignmentStatus = it }
        o.str("modifiedBy")?.let { a.modifiedBy = it }
        o.str("statusReasonTypeID")?.let { a.statusReasonTypeID = it }
        o.str("statusReason")?.let { a.statusReason = it }
        o.int("hoverJobID")?.let { a.hoverJobID = it }
        o.str("hoverJobState")?.let { a.hoverJobState = it }
        o.bool("isHoverRequired")?.let { a.isHoverRequired = it }
        o.str("inspectionScheduleChoice")?.let { a.inspectionScheduleChoice = it }
        o.bool("isRescheduleAndNotRead")?.let { a.isRescheduleAndNotRead = it }
        o.bool("canUserTerminate")?.let { a.canUserTerminate = it }
        o.get("report")?.takeIf { it.isJsonObject }?.asJsonObject?.let { r ->
            r.str("status")?.let { a.reportStatus = it }
            r.str("submittedDate")?.let { a.reportSubmittedAt = parseIsoDate(it) ?: throw IllegalArgumentException("bad submittedDate $it") }
            r.str("reviewedBy")?.let { a.reviewedBy = it }
            r.str("reviewedDate")?.let { a.reviewedAt = parseIsoDate(it) ?: throw IllegalArgumentException("bad reviewedDate $it") }
            r.str("reason")?.let { a.reviewReason = it }
        }
    }

    private fun ints(e: JsonElement?): List<Int> =
        e?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: emptyList()

    private fun objects(e: JsonElement?): List<JsonObject> =
        e?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
}
