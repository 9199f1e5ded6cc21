// Stands in for the contractor backend's profile service and file store: GET Contractor, the contractor's profile
// as the seed, registration and the onboarding saves (PrelimApi) made it; and FileManager, which serves stored
// files (a profile image) to their owner, and at a public address for image loaders that send no token.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.abs

object ProfileApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.get("Contractor") { c -> json(profile(c.me)) }
        s.get("FileManager/{id}") { c -> file(state.documents[c.params["id"]]?.takeIf { it.contractorId == null || it.contractorId == c.me.id }) }
        s.get("FileManager/public/{id}", public = true) { c -> file(state.documents[c.params["id"]]) }
    }

    private fun file(d: Document?): Reply =
        if (d == null) json(404, jsonOf("isError" to true, "message" to "File not found")) else Reply(200, d.bytes, d.contentType)

    /** The public address of a stored file. */
    fun publicUrl(id: String) = "${StubServer.base}adjustercommand/api/FileManager/public/$id"

    /** ProfileGetResponse: every field sent, lists as arrays (empty when nothing was saved). */
    fun profile(ct: Contractor): JsonObject {
        val p = ct.prelim
        val experiences = rows(p.get("experiencesView")).filter { !it.str("experienceTypeID").isNullOrBlank() }.map {
            val type = it.str("experienceTypeID")!!
            jsonOf("experienceID" to (it.int("experienceID")?.takeIf { id -> id > 0 } ?: (abs(type.hashCode()) % 100000 + 1)),
                "experienceTypeID" to type, "experienceYearTypeID" to it.str("experienceYearTypeID"))
        }
        val specialities = rows(p.get("specialitiesView")).filter { !it.str("specialitiesTypeID").isNullOrBlank() }
            .mapIndexed { i, it -> jsonOf("specialitiesID" to (i + 1).toString(), "specialitiesTypeID" to it.str("specialitiesTypeID"),
                "specialitiesSubTypeID" to it.str("specialitiesSubTypeID")) }
        val equipments = rows(p.get("equipmentsView")).map {
            jsonOf("equipmentTypeID" to it.str("equipmentTypeID"), "optionNotes" to (it.str("optionNotes") ?: ""))
        }
        val lossTypes = keys(p.str("lossTypeExpertiseID")).map { jsonOf("lossTypeID" to it, "lossTypeExpertiseID" to it) }
        val designations = keys(p.str("insuranceDesignationTypeID"))
            .mapIndexed { i, k -> jsonOf("insuranceDesignationID" to i + 1, "isnuranceDesignationTypeID" to k) }
        val software = rows(p.get("softwareKnowledgesView")).mapIndexed { i, it ->
            jsonOf("softwareKnowledgeID" to i + 1, "softwareKnowledgeTypeID" to it.str("softwareKnowledgeTypeID"),
                "softwareKnowledgeExperienceTypeID" to it.str("softwareKnowledgeExpTypeID"), "optionNotes" to (it.str("optionNotes") ?: ""))
        }
        val languages = rows(p.get("languagesView")).map {
            jsonOf("languageTypeID" to it.str("languageTypeID"), "isSpeak" to (it.bool("isSpeak") ?: false))
        }
        val city = p.str("city") ?: ct.city
        val province = p.str("state") ?: ct.state
        val postal = p.str("postalCode") ?: ct.zipCode?.toString()
        val addresses = if (p.str("address1") == null && city == null && province == null && postal == null) emptyList()
            else listOf(jsonOf("addressID" to 1, "addressTypeID" to "", "address1" to (p.str("address1") ?: ""),
                "address2" to (p.str("address2") ?: ""), "city" to (city ?: ""), "provinceID" to (province ?: ""),
                "postalCode" to (postal ?: ""), "countryID" to (p.str("countryID") ?: "US")))
        val phones = ct.phoneNumber?.let { listOf(jsonOf("contractorPhoneID" to 1, "phoneNumber" to it, "contractorID" to ct.id)) } ?: emptyList()
        val image = state.documents[ct.profileImageID]
        // The share of these sections that hold something.
        val sections = listOf(image != null, addresses.isNotEmpty(), phones.isNotEmpty(), experiences.isNotEmpty(),
            specialities.isNotEmpty(), software.isNotEmpty(), languages.isNotEmpty(), equipments.isNotEmpty() || designations.isNotEmpty())
        return jsonOf(
            "id" to ct.id, "contractorID" to ct.id, "firstName" to ct.firstName, "lastName" to ct.lastName,
            "profileTitle" to "", "profileDescription" to "", "profileImageID" to ct.profileImageID,
            "documentPath" to (image?.let { publicUrl(it.id) } ?: ""),
            "contractorTypeID" to ct.contractorType, "preliminaryStepID" to (p.int("preliminaryStepID") ?: 0),
            "contractorEmailViews" to listOf(jsonOf("contractorEmailID" to 1, "emailAddress" to ct.email, "contractorID" to ct.id, "isPrimary" to true)),
            "contractorPhoneViews" to phones, "addressViews" to addresses,
            "experienceViews" to experiences, "specialityViews" to specialities, "equipmentViews" to equipments,
            "lossTypeExpertiseViews" to lossTypes, "insuranceDesignationViews" to designations,
            "softwareKnowledgeViews" to software, "languageViews" to languages,
            "employmentViews" to JsonArray(), "educationViews" to JsonArray(), "certificationViews" to JsonArray(),
            "preferredJobTypeView" to JsonArray(),
            "travelDistance" to (p.int("travelDistance") ?: 0), "isWillingRelocate" to (p.bool("isWillingRelocate") ?: false),
            "relocateState" to (p.str("relocateState") ?: ""), "isCrawfordEmployee" to (p.bool("isCrawfordEmployee") ?: false),
            "contractorAvailablityTypeID" to "", "contractorAvailablityID" to "", "availablityDate" to "",
            "isProfilePublic" to false, "isAdminAction" to false, "isAcceptAgreement" to false, "acceptAgreementDocumentID" to "",
            "isApplicableIndehire" to true, "isVerified" to false, "rejection_Reason" to "", "applicantID" to "",
            "fountainStage" to "", "completionStatusID" to null, "npnStatus" to "PND", "lawsonStatus" to "PND",
            "ssnStatus" to "PND", "insuranceStatus" to "PND", "xactStatus" to "PND",
            "starRating" to "0.0", "totalReviewCount" to "0",
            "profilecompletionValue" to sections.count { it } * 100 / sections.size)
    }

    private fun rows(v: JsonElement?): List<JsonObject> =
        v?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

    /** "LTHA , LTWI" → [LTHA, LTWI]. */
    private fun keys(s: String?): List<String> = s?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
}
