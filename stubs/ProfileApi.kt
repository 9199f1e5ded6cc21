// Stands in for the contractor backend's profile service: the profile as GET Contractor reads it (the contractor
// record as the seed, registration and the onboarding saves (PrelimApi) made it, overlaid with the seeded profile
// and every later save), the saves of the profile screens (title and
// summary, work preferences and availability, travel distance and relocation, visibility), the working history
// with its ratings, the file store (multipart uploads of profile and equipment photos; GET FileManager/{id}, which
// serves a file to its owner, and a public address per file for image loaders that send no token) and the equipment
// photo reviews.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Locale

object ProfileApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.get("Contractor") { c -> json(view(c.me)) }
        s.get("WorkingHistory") { c -> json(c.me.workingHistory.deepCopy()) }
        s.post("ProfileSummary/create-contractor-profileSummary") { c -> summary(c) }
        s.post("Preferences/create-contractor-preferences") { c -> preferences(c) }
        s.put("Equipment/update-travel-distance") { c -> travel(c) }
        s.put("Contractors/Update-Profile_Visibility") { c -> visibility(c) }
        s.post("FileManager/upload-profile-image") { c -> upload(c, profileImage = true) }
        s.post("FileManager/upload-document-sas-uri") { c -> upload(c, profileImage = false) }
        s.get("FileManager/{id}") { c -> file(state.documents[c.params["id"]]?.takeIf { it.contractorId == null || it.contractorId == c.me.id }) }
        s.get("FileManager/public/{id}", public = true) { c -> file(state.documents[c.params["id"]]) }
        s.get("Contractor/equipment-document") { c -> json(jsonOf("equipments" to equipment(c.me))) }
        s.post("Contractors/upload-equipment-document") { c -> submitEquipment(c) }
    }

    /**
     * A contractor's seed: "profile" (any GET Contractor fields, e.g. profileTitle, statuses, educationViews),
     * "workingHistory" ([{address1, companyName, feedback, feedbackTypeID, rating, requirementTypeID, scheduleDate}])
     * and "equipmentReviews" ({"ELAD": {"statusType": "Rejected", "documents": [{"fileName", "contentType",
     * "base64"}]}}).
     */
    fun seed(ct: Contractor, o: JsonObject) {
        o.get("profile")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) -> ct.profile.add(k, v.deepCopy()) }
        o.get("workingHistory")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { row ->
            ct.workingHistory.add(row.deepCopy().also { it.asJsonObject.addProperty("contractorID", ct.id) })
        }
        o.get("equipmentReviews")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (type, v) ->
            val r = v.asJsonObject
            val review = ct.equipmentReviews.getOrPut(type) { EquipmentReview("") }
            r.str("statusType")?.let { review.statusType = it }
            r.get("documents")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }?.forEach { d ->
                val bytes = java.util.Base64.getDecoder().decode(d.str("base64") ?: "")
                review.documentIDs.add(state.addDocument(ct.id, d.str("fileName") ?: "document",
                    d.str("contentType") ?: "application/octet-stream", bytes).id)
            }
        }
    }

    /** The public address of a stored file (no Authorization needed), "" for none. */
    fun publicPath(id: String?): String =
        if (id.isNullOrEmpty() || state.documents[id] == null) "" else "${StubServer.base}adjustercommand/api/FileManager/public/$id"

    /** The profile as ProfileGetResponse reads it. */
    fun view(ct: Contractor): JsonObject {
        val prelim = PrelimApi.view(ct)
        val ratings = ct.workingHistory.mapNotNull { it.asJsonObject.get("rating")?.takeIf { r -> r.isJsonPrimitive }?.asDouble }
        val out = jsonOf("id" to ct.id, "contractorID" to ct.id, "firstName" to ct.firstName, "lastName" to ct.lastName,
            "contractorTypeID" to ct.contractorType, "preliminaryStepID" to (prelim.int("preliminaryStepID") ?: 0),
            "profileTitle" to "", "profileDescription" to "",
            "contractorAvailablityTypeID" to "", "contractorAvailablityID" to "", "availablityDate" to "",
            "preferredJobTypeView" to JsonArray(),
            "profileImageID" to ct.profileImageID, "documentPath" to publicPath(ct.profileImageID),
            "isProfilePublic" to false,
            "starRating" to String.format(Locale.US, "%.1f", if (ratings.isEmpty()) 0.0 else ratings.average()),
            "totalReviewCount" to ratings.size.toString(),
            "travelDistance" to (prelim.int("travelDistance") ?: 0),
            "isWillingRelocate" to (prelim.bool("isWillingRelocate") ?: false),
            "relocateState" to (prelim.str("relocateState") ?: ""),
            "isCrawfordEmployee" to (prelim.bool("isCrawfordEmployee") ?: false),
            "experienceViews" to prelim.get("experiencesView"),
            "specialityViews" to rows(prelim.get("specialitiesView")).map {
                jsonOf("specialitiesID" to it.str("exp_Specialities_RelationID"), "specialitiesTypeID" to it.str("specialitiesTypeID"),
                    "specialitiesSubTypeID" to it.str("specialitiesSubTypeID"))
            },
            "equipmentViews" to rows(ct.prelim.get("equipmentsView")).filter { !it.str("equipmentTypeID").isNullOrBlank() }.map {
                jsonOf("equipmentTypeID" to it.str("equipmentTypeID"), "optionNotes" to (it.str("optionNotes") ?: ""))
            },
            "lossTypeExpertiseViews" to prelim.get("lossTypeExpertisesView"),
            "insuranceDesignationViews" to keys(prelim.str("insuranceDesignationTypeID")).mapIndexed { i, k ->
                jsonOf("insuranceDesignationID" to i + 1, "isnuranceDesignationTypeID" to k)
            },
            "softwareKnowledgeViews" to rows(ct.prelim.get("softwareKnowledgesView")).mapIndexed { i, it ->
                jsonOf("softwareKnowledgeID" to i + 1, "softwareKnowledgeTypeID" to it.str("softwareKnowledgeTypeID"),
                    "softwareKnowledgeExperienceTypeID" to it.str("softwareKnowledgeExpTypeID"), "optionNotes" to (it.str("optionNotes") ?: ""))
            },
            "languageViews" to prelim.get("languageTypeView"),
            "educationViews" to JsonArray(), "employmentViews" to JsonArray(), "certificationViews" to JsonArray(),
            "contractorEmailViews" to listOf(jsonOf("contractorEmailID" to ct.id, "emailAddress" to ct.email,
                "contractorID" to ct.id, "isPrimary" to true)),
            "contractorPhoneViews" to listOfNotNull(ct.phoneNumber?.let {
                jsonOf("contractorPhoneID" to ct.id, "phoneNumber" to it, "contractorID" to ct.id) }),
            // No address until registration or onboarding gave one.
            "addressViews" to listOfNotNull(jsonOf("addressID" to ct.id, "addressTypeID" to "ATHM", "address1" to (prelim.str("address1") ?: ""),
                "address2" to (prelim.str("address2") ?: ""), "city" to (ct.city ?: ""), "provinceID" to (ct.state ?: ""),
                "postalCode" to (ct.zipCode?.toString() ?: ""), "countryID" to (prelim.str("countryID") ?: "US"))
                .takeIf { prelim.str("address1") != null || ct.city != null || ct.state != null || ct.zipCode != null }),
            "isVerified" to false, "isAdminAction" to false, "isApplicableIndehire" to true, "completionStatusID" to null,
            "applicantID" to "", "fountainStage" to "", "rejection_Reason" to "",
            "ssnStatus" to "PND", "npnStatus" to "PND", "lawsonStatus" to "PND", "insuranceStatus" to "PND", "xactStatus" to "PND",
            "isAcceptAgreement" to ct.isAcceptAgreement, "acceptAgreementDocumentID" to VerificationApi.agreementId(ct))
        for ((k, v) in ct.profile.entrySet()) out.add(k, v.deepCopy())
        val sections = listOf("profileTitle", "profileDescription", "contractorAvailablityTypeID", "profileImageID").count { !out.str(it).isNullOrEmpty() } +
            listOf("experienceViews", "specialityViews", "lossTypeExpertiseViews", "softwareKnowledgeViews", "languageViews",
                "educationViews", "employmentViews", "certificationViews").count { (out.get(it) as? JsonArray)?.size() ?: 0 > 0 }
        out.addProperty("profilecompletionValue", sections * 100 / 12)
        return out
    }

    /** Body {profileDescription, profileTitle}: both are replaced (a missing one becomes ""). */
    private fun summary(c: Call): Reply {
        c.me.profile.addProperty("profileTitle", c.str("profileTitle") ?: "")
        c.me.profile.addProperty("profileDescription", c.str("profileDescription") ?: "")
        return envelope(true, "Profile updated successfully")
    }

    /**
     * Body {jobPreference: "k1[,k2]", hourlyRateTypeID, hourlyRate, perClaimBasisRateTypeID, perClaimRate,
     * perClaimCommission, availablityDate, availabilityTypeID}: the job types pair in order with the rate kinds sent
     * (hourly first), and the availability replaces the last.
     */
    private fun preferences(c: Call): Reply {
        val availability = c.str("availabilityTypeID")
        if (availability.isNullOrBlank()) throw BadRequest("availabilityTypeID is required")
        known("availabilitystatus", listOf(availability))?.let { throw BadRequest("Unknown availability $it") }
        val date = c.str("availablityDate") ?: ""
        if (availability == "ASUA" && date.isBlank()) throw BadRequest("availablityDate is required when unavailable")
        val jobTypes = keys(c.str("jobPreference"))
        known("work-types", jobTypes)?.let { throw BadRequest("Unknown job type $it") }
        val rates = listOfNotNull(
            c.str("hourlyRateTypeID")?.takeIf { it.isNotBlank() }?.let { it to (c.json.get("hourlyRate") to null) },
            c.str("perClaimBasisRateTypeID")?.takeIf { it.isNotBlank() }?.let { it to (c.json.get("perClaimRate") to c.json.get("perClaimCommission")) })
        if (rates.size != jobTypes.size) throw BadRequest("Each job type needs its rate")
        val me = c.me
        me.profile.add("preferredJobTypeView", jobTypes.zip(rates).mapIndexed { i, (type, rate) ->
            jsonOf("contractorWorkEnvironmentID" to "${me.id}-${i + 1}", "workEnvironmentTypeID" to type,
                "preferredRateTypeView" to jsonOf("rateTypeID" to rate.first, "rateAmount" to (rate.second.first?.asString ?: ""),
                    "ratePercentage" to (rate.second.second?.asString ?: "")))
        }.let { toJsonElement(it) })
        me.profile.addProperty("contractorAvailablityTypeID", availability)
        me.profile.addProperty("contractorAvailablityID", me.id.toString())
        me.profile.addProperty("availablityDate", date)
        return json(jsonOf("responseMessage" to "Preferences saved"))
    }

    /** Body {travelDistance, isWillingRelocate, relocateState}: the state (a us-states key) is needed when willing. */
    private fun travel(c: Call): Reply {
        val miles = c.int("travelDistance")?.takeIf { it >= 0 } ?: throw BadRequest("travelDistance is required")
        val willing = c.bool("isWillingRelocate") ?: false
        val states = if (willing) keys(c.str("relocateState")) else emptyList()
        if (willing && states.isEmpty()) return envelope(false, "Please select the state to relocate to", isError = true, messageCode = 400)
        known("us-states", states)?.let { return envelope(false, "Unknown state $it", isError = true, messageCode = 400) }
        c.me.profile.addProperty("travelDistance", miles)
        c.me.profile.addProperty("isWillingRelocate", willing)
        c.me.profile.addProperty("relocateState", states.joinToString(","))
        return envelope(true, "Travel distance updated")
    }

    /** Body {isProfilePublic}. */
    private fun visibility(c: Call): Reply {
        val public = c.bool("isProfilePublic") ?: throw BadRequest("isProfilePublic is required")
        c.me.profile.addProperty("isProfilePublic", public)
        return envelope(true, if (public) "Your profile is public" else "Your profile is private")
    }

    /** A multipart body whose first part with a filename is the file; a profile image becomes the profile's. */
    private fun upload(c: Call, profileImage: Boolean): Reply {
        val part = multipart(c).firstOrNull { it.fileName != null && it.bytes.isNotEmpty() }
            ?: return json(jsonOf("isError" to true, "messageCode" to 400, "message" to "No file was uploaded", "result" to null))
        val doc = state.addDocument(c.me.id, part.fileName!!, part.contentType ?: "application/octet-stream", part.bytes)
        if (profileImage) c.me.profileImageID = doc.id
        return envelope(jsonOf("documentID" to doc.id, "documentPath" to publicPath(doc.id), "documentDescription" to doc.fileName),
            "Uploaded successfully")
    }

    private fun file(doc: Document?): Reply =
        if (doc == null) json(404, jsonOf("isError" to true, "message" to "No such file")) else Reply(200, doc.bytes, doc.contentType)

    /** One row per equipment type of the profile, with the documents submitted for it and their review. */
    private fun equipment(ct: Contractor): List<JsonObject> =
        rows(view(ct).get("equipmentViews")).mapNotNull { it.str("equipmentTypeID") }.map { type ->
            val review = ct.equipmentReviews[type]
            jsonOf("equipmentTypeID" to type, "statusType" to (review?.statusType ?: ""),
                "equipmentDocuments" to (review?.documentIDs ?: emptyList<String>()).mapNotNull { state.documents[it] }.map {
                    jsonOf("documentID" to it.id, "documentPath" to publicPath(it.id), "documentFileName" to it.fileName)
                })
        }

    /**
     * Body {equipments: [{equipmentTypeID, documentID: "id1,id2"}]}: a type whose documents changed goes to review
     * ("Pending"); one sent without documents has none.
     */
    private fun submitEquipment(c: Call): Reply {
        val me = c.me
        val types = equipment(me).mapNotNull { it.str("equipmentTypeID") }
        val sent = rows(c.json.get("equipments"))
        if (sent.isEmpty()) throw BadRequest("equipments is required")
        for (row in sent) {
            val type = row.str("equipmentTypeID")
            if (type !in types) return envelope(false, "Unknown equipment $type", isError = true, messageCode = 400)
            val ids = keys(row.str("documentID"))
            ids.firstOrNull { state.documents[it]?.contractorId != me.id }?.let {
                return envelope(false, "Unknown document $it", isError = true, messageCode = 400)
            }
        }
        for (row in sent) {
            val type = row.str("equipmentTypeID")!!
            val ids = keys(row.str("documentID"))
            val review = me.equipmentReviews[type]
            when {
                ids.isEmpty() -> me.equipmentReviews.remove(type)
                review != null && review.documentIDs == ids -> {}
                else -> me.equipmentReviews[type] = EquipmentReview("Pending", ids.toMutableList())
            }
        }
        return envelope(true, "Equipment photos submitted for review")
    }

    /** The first of [keys] that the seeded lookup [name] lacks; null when all are known or nothing is seeded. */
    fun known(name: String, keys: List<String>): String? {
        val lookup = state.lookups["en-us/$name"] ?: return null
        val have = lookup.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject?.str("key") }
        return keys.firstOrNull { it !in have }
    }

    fun keys(s: String?): List<String> = s?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    fun rows(v: JsonElement?): List<JsonObject> =
        v?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

    // ---------------------------------------------------------------- multipart/form-data
    class Part(val name: String?, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
        val text: String get() = bytes.toString(Charsets.UTF_8)
    }

    /** The parts of a multipart/form-data body. */
    fun multipart(c: Call): List<Part> {
        val type = c.headers["content-type"] ?: ""
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1)
            ?: throw BadRequest("Expected a multipart/form-data body")
        val raw = c.raw
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val parts = ArrayList<Part>()
        var at = indexOf(raw, delimiter, 0)
        while (at >= 0) {
            var start = at + delimiter.size
            if (start + 1 < raw.size && raw[start] == '-'.code.toByte() && raw[start + 1] == '-'.code.toByte()) break
            if (start + 1 < raw.size && raw[start] == '\r'.code.toByte()) start += 2
            val next = indexOf(raw, delimiter, start)
            if (next < 0) break
            val end = if (next >= 2 && raw[next - 2] == '\r'.code.toByte()) next - 2 else next
            val headerEnd = indexOf(raw, "\r\n\r\n".toByteArray(), start)
            if (headerEnd in start until end) {
                val headers = String(raw, start, headerEnd - start, Charsets.UTF_8).split("\r\n")
                    .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':', "").trim() }
                val disposition = headers["content-disposition"] ?: ""
                fun param(p: String) = Regex("$p=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                parts.add(Part(param("name"), param("filename"), headers["content-type"], raw.copyOfRange(headerEnd + 4, end)))
            }
            at = next
        }
        return parts
    }

    private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
        outer@ for (i in from..hay.size - needle.size) {
            for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
            return i
        }
        return -1
    }
}
