// Stands in for the back office: the data an administrator would have put in the backend and the Auth0
// tenant before the app runs (users, contractor records, lookups, the app version record, notifications).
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
//      ]}
//   ],
//   "lookups": {                           // replaced per name; a name without "/" gets "en-us/" in front
//     "en-us/us-states": [{"key": "TX", "value": "Texas"}],
//     "en-us/experience-Type": [{"key": "E1", "value": "…", "contractorTypes": ["CTAD"]}]
//   },                                     // optional tags contractorTypes/applicationName/countryName filter, unsent
//   "appVersions": {"ANDROID": {"versionNo": null, "appUrl": null, "maxDistance": 1, "hitCount": 0}}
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
            ProfileApi.seed(c, o)
            objects(o.get("notifications")).forEach { n ->
                val created = n.str("createdDate")?.let { parseIsoDate(it) ?: throw IllegalArgumentException("bad createdDate $it") }
                    ?: (StubServer.now() - (n.long("minutesAgo") ?: 0) * 60_000)
                state.addNotification(c.id, n.str("title") ?: "", n.str("message") ?: "", n.str("notificationLandingPageCode") ?: "",
                    n.int("taskID") ?: 0, n.str("taskType") ?: "", created, n.bool("isRead") ?: false)
            }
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
    }

    private fun objects(e: JsonElement?): List<JsonObject> =
        e?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
}
