// Stands in for the contractor backend's equipment, insurance designation and language sections of the profile (the
// profile section editors). Each save replaces its section in the contractor's preliminary record, which onboarding
// filled and from which GET Contractor derives equipmentViews, insuranceDesignationViews and languageViews
// (ProfileApi.view); a section the seed put into the profile overlay gives way to the save.
package stubs


object SectionsApi {
    fun install(s: StubServer) {
        s.put("Equipment/update-equipment") { c -> equipment(c) }
        s.put("Contractors/Update_Insurance_Designation") { c -> insuranceDesignations(c) }
        s.put("Contractors/Language-Update") { c -> languages(c) }
    }

    /** Body {equipmentsView: [{equipmentTypeID, optionNotes}]}: the equipment becomes the types sent; "Other" (EOTH) needs its notes. */
    private fun equipment(c: Call): Reply {
        val sent = ProfileApi.rows(c.json.get("equipmentsView"))
        if (sent.isEmpty()) throw BadRequest("equipmentsView is required")
        val types = sent.map { it.str("equipmentTypeID") ?: "" }
        if (types.any { it.isBlank() }) throw BadRequest("equipmentTypeID is required")
        ProfileApi.known("equipments-type", types)?.let { throw BadRequest("Unknown equipment type $it") }
        if (sent.any { it.str("equipmentTypeID") == "EOTH" && it.str("optionNotes").isNullOrBlank() }) {
            throw BadRequest("optionNotes is required for other equipment")
        }
        c.me.prelim.add("equipmentsView", toJsonElement(sent.map {
            jsonOf("equipmentTypeID" to it.str("equipmentTypeID"), "optionNotes" to (it.str("optionNotes") ?: ""))
        }))
        c.me.profile.remove("equipmentViews")
        return envelope(true, "Equipment updated successfully")
    }

    /** Body {insuranceDesignationTypeID: "k1 , k2"}: the designations become the keys sent; "None" (IDNO) stands alone. */
    private fun insuranceDesignations(c: Call): Reply {
        val keys = ProfileApi.keys(c.str("insuranceDesignationTypeID"))
        if (keys.isEmpty()) throw BadRequest("insuranceDesignationTypeID is required")
        ProfileApi.known("insurance-designations-type", keys)?.let { throw BadRequest("Unknown insurance designation $it") }
        if ("IDNO" in keys && keys.size > 1) throw BadRequest("IDNO cannot be combined with other designations")
        c.me.prelim.addProperty("insuranceDesignationTypeID", keys.distinct().joinToString(","))
        c.me.profile.remove("insuranceDesignationViews")
        return envelope(true, "Insurance designation updated successfully")
    }

    /** Body {languages: [{languageTypeID, isSpeak}]}: each language sent replaces its answer; the others stay. */
    private fun languages(c: Call): Reply {
        val sent = ProfileApi.rows(c.json.get("languages"))
        if (sent.isEmpty()) throw BadRequest("languages is required")
        val keys = sent.map { it.str("languageTypeID") ?: "" }
        if (keys.any { it.isBlank() }) throw BadRequest("languageTypeID is required")
        ProfileApi.known("language-type", keys)?.let { throw BadRequest("Unknown language $it") }
        if (sent.any { it.bool("isSpeak") == null }) throw BadRequest("isSpeak is required")
        val kept = ProfileApi.rows(c.me.prelim.get("languagesView")).filter { it.str("languageTypeID") !in keys }
        c.me.prelim.add("languagesView", toJsonElement(kept + sent.map {
            jsonOf("languageTypeID" to it.str("languageTypeID"), "isSpeak" to it.bool("isSpeak"))
        }))
        c.me.profile.remove("languageViews")
        return envelope(true, "Language updated successfully")
    }
}
