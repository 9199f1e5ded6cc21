// Stands in for the contractor backend's onboarding ("Preliminary") service: each of the three onboarding steps
// saves its part of the contractor's preliminary record (POST Preliminary/contractor-preliminary, the form as a
// JSON string in "jsonData"), which moves the contractor's prelimStatus on (1 nothing saved, 2 step 1 saved,
// 3 step 2 saved, 4 done); GET Preliminary/contractor-preliminary-view reads the record back in its own shape:
// the contractor's registration data overlaid with every save.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.math.abs

object PrelimApi {

    fun install(s: StubServer) {
        s.get("Preliminary/contractor-preliminary-view") { c -> json(view(c.me)) }
        s.post("Preliminary/contractor-preliminary") { c -> save(c) }
    }

    /** Body {preliminaryStepID, industryType, contractorType, isFinalSubmit, [ssnNumber,] jsonData: "<form as JSON>"}. */
    private fun save(c: Call): Reply {
        // The profile's professional information editor sends its edit body here too (as to Preliminary/ProfessionalInfo).
        if (!c.json.has("preliminaryStepID") && c.json.has("experiences")) return ExpertiseApi.professionalInfo(c)
        val me = c.me
        val step = c.int("preliminaryStepID")?.takeIf { it in 1..3 } ?: throw BadRequest("preliminaryStepID must be 1, 2 or 3")
        val form = try { JsonParser.parseString(c.str("jsonData")).asJsonObject } catch (e: Exception) { null }
            ?: throw BadRequest("jsonData must hold the form as a JSON object")
        form.entrySet().forEach { (k, v) -> me.prelim.add(k, v) }
        me.prelim.addProperty("preliminaryStepID", step.toString())
        c.str("ssnNumber")?.let { me.ssnNumber = it }
        form.str("firstName")?.let { me.firstName = it }
        form.str("lastName")?.let { me.lastName = it }
        form.str("phoneNumber")?.let { me.phoneNumber = it.filter(Char::isDigit) }
        form.str("city")?.let { me.city = it }
        form.str("state")?.let { me.state = it }
        form.str("postalCode")?.toIntOrNull()?.let { me.zipCode = it }
        me.prelimStatus = maxOf(me.prelimStatus, step + 1)
        return json(jsonOf("responseMessage" to "Saved"))
    }

    /** The record as PrelimGetResponse reads it; before any save, what registration knows. */
    fun view(ct: Contractor): JsonObject {
        val out = jsonOf("firstName" to ct.firstName, "lastName" to ct.lastName, "emailAddress" to ct.email,
            "phoneNumber" to ct.phoneNumber, "address1" to null, "address2" to null, "city" to ct.city, "state" to ct.state,
            "postalCode" to ct.zipCode?.toString(), "countryID" to "US", "contractorTypeID" to ct.contractorType,
            "industryTypeID" to "IINS", "preliminaryStepID" to "0", "signupReferenceTypeID" to null,
            "signupReferenceInfo" to null, "equipmentTypeID" to null, "insuranceDesignationTypeID" to null,
            "travelDistance" to 0, "lossTypeExpertiseID" to null, "experiencesView" to JsonArray(),
            "specialitiesView" to JsonArray(), "softwareKnowledgeView" to JsonArray(), "languageTypeView" to JsonArray(),
            "lossTypeExpertisesView" to JsonArray(), "preferredJobTypeView" to JsonArray())
        for ((k, v) in ct.prelim.entrySet()) {
            when (k) {
                "experiencesView" -> out.add(k, rows(v).filter { !it.str("experienceTypeID").isNullOrBlank() }.map {
                    val type = it.str("experienceTypeID")!!
                    jsonOf("experienceID" to (it.int("experienceID")?.takeIf { id -> id > 0 } ?: (abs(type.hashCode()) % 100000 + 1)),
                        "experienceTypeID" to type, "experienceYearTypeID" to it.str("experienceYearTypeID"))
                }.toJsonArray())
                "specialitiesView" -> out.add(k, rows(v).filter { !it.str("specialitiesTypeID").isNullOrBlank() }
                    .mapIndexed { i, it -> jsonOf("specialitiesTypeID" to it.str("specialitiesTypeID"),
                        "specialitiesSubTypeID" to it.str("specialitiesSubTypeID"), "exp_Specialities_RelationID" to (i + 1).toString()) }
                    .toJsonArray())
                "softwareKnowledgesView" -> out.add("softwareKnowledgeView", rows(v).map {
                    jsonOf("softwareKnowledgeTypeID" to it.str("softwareKnowledgeTypeID"),
                        "softwareKnowledgeExperienceTypeID" to it.str("softwareKnowledgeExpTypeID"))
                }.toJsonArray())
                "languagesView" -> out.add("languageTypeView", rows(v).map {
                    jsonOf("languageTypeID" to it.str("languageTypeID"), "isSpeak" to (it.bool("isSpeak") ?: false))
                }.toJsonArray())
                "equipmentsView" -> out.addProperty("equipmentTypeID", rows(v).mapNotNull { it.str("equipmentTypeID") }.joinToString(","))
                "lossTypeExpertiseID" -> {
                    out.add(k, v)
                    val keys = v.takeIf { it.isJsonPrimitive }?.asString?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
                    out.add("lossTypeExpertisesView", keys.map { jsonOf("lossTypeID" to it, "lossTypeExpertiseID" to it) }.toJsonArray())
                }
                // The contractor type is the account's, not the form's (step 1 always sends "CTLA").
                "contractorTypeID" -> {}
                else -> out.add(k, v)
            }
        }
        return out
    }

    private fun rows(v: JsonElement): List<JsonObject> =
        v.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

    private fun List<JsonObject>.toJsonArray() = JsonArray().also { a -> forEach { a.add(it) } }
}
