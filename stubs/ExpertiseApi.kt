// Stands in for the contractor backend's loss-type expertise, professional information and software knowledge sections of the profile (the profile section editors).
// Each save replaces its section of the contractor's preliminary record (Contractor.prelim, in the shape onboarding
// saves it), from which GET Contractor derives lossTypeExpertiseViews, experienceViews, specialityViews and
// softwareKnowledgeViews (ProfileApi.view). Every key sent must be one of the seeded lookup's (when it is seeded).
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object ExpertiseApi {
    fun install(s: StubServer) {
        s.put("Contractors/Update_LossType_Expertise") { c -> lossTypes(c) }
        s.post("Preliminary/ProfessionalInfo") { c -> professionalInfo(c) }
        s.put("Contractors/Update_Software_Knowledge") { c -> software(c) }
    }

    /** Body {lossTypeExpertiseID: "k1 , k2"}: at least one key. */
    private fun lossTypes(c: Call): Reply {
        val keys = ProfileApi.keys(c.str("lossTypeExpertiseID"))
        if (keys.isEmpty()) throw BadRequest("lossTypeExpertiseID is required")
        ProfileApi.known("Loss-type-expertise", keys)?.let { throw BadRequest("Unknown loss type $it") }
        c.me.prelim.addProperty("lossTypeExpertiseID", keys.joinToString(","))
        return envelope(true, "Loss type expertise updated")
    }

    /**
     * Body {experiences: [{experienceTypeID, experienceYearTypeID}], speciallities: [{speciallitiesTypeID,
     * speciallitiesSubTypeID}]}: each experience with its years; the specialities replace the profile's. Also the
     * profile editor's body to Preliminary/contractor-preliminary (PrelimApi).
     */
    fun professionalInfo(c: Call): Reply {
        val experiences = rows(c.json.get("experiences")) ?: throw BadRequest("experiences is required")
        val specialities = rows(c.json.get("speciallities")) ?: throw BadRequest("speciallities is required")
        val types = experiences.map { it.str("experienceTypeID") ?: throw BadRequest("experienceTypeID is required") }
        val years = experiences.map { it.str("experienceYearTypeID") ?: throw BadRequest("experienceYearTypeID is required") }
        ProfileApi.known("experience-Type", types)?.let { throw BadRequest("Unknown experience type $it") }
        ProfileApi.known("experience-years-Type", years)?.let { throw BadRequest("Unknown experience years $it") }
        val chosen = specialities.map {
            (it.str("speciallitiesTypeID") ?: throw BadRequest("speciallitiesTypeID is required")) to
                (it.str("speciallitiesSubTypeID") ?: throw BadRequest("speciallitiesSubTypeID is required"))
        }
        ProfileApi.known("specialities-type", chosen.map { it.first })?.let { throw BadRequest("Unknown speciality $it") }
        ProfileApi.known("specialitiessub-type", chosen.map { it.second })?.let { throw BadRequest("Unknown speciality sub type $it") }
        val prelim = c.me.prelim
        prelim.add("experiencesView", toJsonElement(types.zip(years).map { (type, year) ->
            jsonOf("experienceTypeID" to type, "experienceYearTypeID" to year) }))
        prelim.add("specialitiesView", toJsonElement(chosen.map { (type, subType) ->
            jsonOf("specialitiesTypeID" to type, "specialitiesSubTypeID" to subType) }))
        return json(jsonOf("responseMessage" to "Professional information updated"))
    }

    /** Body {softwareKnowledges: [{softwareKnowledgeTypeID, softwareKnowledgeExperienceTypeID, optionNotes}]}: the rows replace the profile's. */
    private fun software(c: Call): Reply {
        val sent = rows(c.json.get("softwareKnowledges"))?.takeIf { it.isNotEmpty() } ?: throw BadRequest("softwareKnowledges is required")
        val types = sent.map { it.str("softwareKnowledgeTypeID") ?: throw BadRequest("softwareKnowledgeTypeID is required") }
        val levels = sent.map { it.str("softwareKnowledgeExperienceTypeID") ?: throw BadRequest("softwareKnowledgeExperienceTypeID is required") }
        ProfileApi.known("software-knowledge-type", types)?.let { throw BadRequest("Unknown software $it") }
        ProfileApi.known("softwareKnowledge-experience-type", levels)?.let { throw BadRequest("Unknown software experience $it") }
        c.me.prelim.add("softwareKnowledgesView", toJsonElement(sent.mapIndexed { i, row ->
            jsonOf("softwareKnowledgeTypeID" to types[i], "softwareKnowledgeExpTypeID" to levels[i], "optionNotes" to (row.str("optionNotes") ?: ""))
        }))
        return envelope(true, "Software knowledge updated")
    }

    /** The objects of a JSON array, null when [v] is no array. */
    private fun rows(v: JsonElement?): List<JsonObject>? =
        (v as? JsonArray)?.filter { it.isJsonObject }?.map { it.asJsonObject }
}
