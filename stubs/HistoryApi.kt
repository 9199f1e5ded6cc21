// Stands in for the contractor backend's education and employment history of the profile (the profile section editors):
// create, modify and delete a row (the id travels in the body). The rows live in the contractor's profile, which GET
// Contractor overlays onto its answer (ProfileApi.view), as educationViews and employmentViews.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset

object HistoryApi {

    /** A row the server refuses: the envelope with isError and the reason (HTTP 200, as the backend answers). */
    private class Invalid(message: String) : Exception(message)

    fun install(s: StubServer) {
        // Body {degreeTypeID, schoolName, specialization, startDate, endDate, countryID, provinceID, city, notes}.
        s.post("Education/create-contractor-education") { c -> checked { education(c, null); envelope(true, "Education added successfully") } }
        // The same, with the educationID of the row it replaces.
        s.put("Education/modify-contractor-education") { c ->
            checked { education(c, row(c, "educationViews", "educationID")); envelope(true, "Education updated successfully") }
        }
        // Body {educationID}.
        s.put("Education/delete-contractor-education") { c ->
            checked { rows(c.me, "educationViews").remove(row(c, "educationViews", "educationID")); envelope(true, "Education deleted successfully") }
        }
        // Body {employerName, jobtitle, fromDate, toDate (null or "" while the job goes on), countryID, provinceID, city, notes}.
        s.post("Contractors/create-contractor-Employment") { c -> checked { employment(c, null); envelope(true, "Employment added successfully") } }
        // The same, with the employmentID of the row it replaces.
        s.put("Contractors/modify-contractor-employment") { c ->
            checked { employment(c, row(c, "employmentViews", "employmentID")); envelope(true, "Employment updated successfully") }
        }
        // Body {employmentID}.
        s.put("Contractors/Delete-contractor-employment") { c ->
            checked { rows(c.me, "employmentViews").remove(row(c, "employmentViews", "employmentID")); envelope(true, "Employment deleted successfully") }
        }
    }

    private fun checked(write: () -> Reply): Reply =
        try { write() } catch (e: Invalid) { envelope(false, e.message ?: "", isError = true, messageCode = 400) }

    /** Stores the education row of the body in place of [old], or as a new row. */
    private fun education(c: Call, old: JsonObject?) {
        val degree = required(c, "degreeTypeID")
        if (!known("degree-types", degree)) throw Invalid("Unknown degree $degree")
        val (start, end) = dates(required(c, "startDate"), required(c, "endDate"))
        val out = jsonOf("educationID" to (old?.int("educationID") ?: nextId(c.me, "educationViews", "educationID")),
            "degreeTypeID" to degree, "schoolName" to required(c, "schoolName"), "specialization" to required(c, "specialization"),
            "startDate" to start, "endDate" to end!!, "notes" to (c.str("notes") ?: "")) + place(c)
        put(c.me, "educationViews", old, out)
    }

    /** Stores the employment row of the body in place of [old], or as a new row; its length is worked out. */
    private fun employment(c: Call, old: JsonObject?) {
        // The field is matched without regard to case, as the backend's model binding does ("jobtitle" -> jobTitle).
        val jobTitle = c.json.entrySet().firstOrNull { it.key.equals("jobTitle", true) }?.value?.takeIf { it.isJsonPrimitive }?.asString
        if (jobTitle.isNullOrBlank()) throw Invalid("jobTitle is required")
        val (from, to) = dates(required(c, "fromDate"), c.str("toDate")?.takeIf { it.isNotBlank() })
        val out = jsonOf("employmentID" to (old?.int("employmentID") ?: nextId(c.me, "employmentViews", "employmentID")),
            "jobTitle" to jobTitle, "employerName" to required(c, "employerName"), "fromDate" to from, "toDate" to to,
            "employmentExperince" to length(from, to), "notes" to (c.str("notes") ?: "")) + place(c)
        put(c.me, "employmentViews", old, out)
    }

    /** city, provinceID (a us-states key) and countryID (a countries key, may be null). */
    private fun place(c: Call): JsonObject {
        val province = required(c, "provinceID")
        if (!known("us-states", province)) throw Invalid("Unknown state $province")
        val country = c.str("countryID")
        if (country != null && !known("countries", country)) throw Invalid("Unknown country $country")
        return jsonOf("city" to required(c, "city"), "provinceID" to province, "countryID" to country)
    }

    private operator fun JsonObject.plus(o: JsonObject) = apply { o.entrySet().forEach { (k, v) -> add(k, v) } }

    /** Both dates as the backend writes them; neither in the future, the end not before the start. */
    private fun dates(start: String, end: String?): Pair<String, String?> {
        val from = parseIsoDate(start) ?: throw Invalid("Invalid date $start")
        val to = end?.let { parseIsoDate(it) ?: throw Invalid("Invalid date $it") }
        if (maxOf(from, to ?: from) > StubServer.now()) throw Invalid("Dates cannot be in the future")
        if (to != null && to < from) throw Invalid("The end date cannot be before the start date")
        return isoDate(from) to to?.let { isoDate(it) }
    }

    /** "2 yrs 3 mos" from [from] to [to] (today while it goes on). */
    private fun length(from: String, to: String?): String {
        fun month(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).let { it.year * 12 + it.monthValue }
        val months = month(to?.let { parseIsoDate(it) } ?: StubServer.now()) - month(parseIsoDate(from)!!)
        val years = months / 12
        val rest = months % 12
        return listOfNotNull(if (years > 0) "$years yr${if (years > 1) "s" else ""}" else null,
            if (rest > 0 || years == 0) "$rest mo${if (rest != 1) "s" else ""}" else null).joinToString(" ")
    }

    private fun required(c: Call, key: String): String = c.str(key)?.takeIf { it.isNotBlank() } ?: throw Invalid("$key is required")

    private fun known(lookup: String, key: String): Boolean = ProfileApi.known(lookup, listOf(key)) == null

    /** The contractor's rows of [section], kept in the profile that GET Contractor overlays. */
    private fun rows(ct: Contractor, section: String): JsonArray =
        ct.profile.get(section)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { ct.profile.add(section, it) }

    /** The row whose [idKey] the body names. */
    private fun row(c: Call, section: String, idKey: String): JsonObject {
        val id = c.int(idKey) ?: throw Invalid("$idKey is required")
        return rows(c.me, section).map { it.asJsonObject }.firstOrNull { it.int(idKey) == id } ?: throw Invalid("No record $id")
    }

    private fun nextId(ct: Contractor, section: String, idKey: String) = (rows(ct, section).mapNotNull { it.asJsonObject.int(idKey) }.maxOrNull() ?: 0) + 1

    private fun put(ct: Contractor, section: String, old: JsonObject?, row: JsonObject) {
        val rows = rows(ct, section)
        val at = rows.indexOf(old)
        if (at >= 0) rows.set(at, row) else rows.add(row)
    }
}
