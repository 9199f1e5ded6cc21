// Stands in for the contractor backend's certifications of the profile (the profile section editors): the upload of a
// certificate's document (FileManager/upload-contractor-certificate, served afterwards by FileManager/{id}) and the
// certificates themselves, kept in the contractor's profile as the certificationViews that GET Contractor reads. A
// certificate is known by its parent certification type: a profile holds at most one of each type.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object CertificationsApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.post("FileManager/upload-contractor-certificate") { c -> upload(c) }
        s.post("Certificates/create-contractor-Certificates-viewed") { c -> save(c, add = true) }
        s.put("Certificates/modify-contractor-Certificates-viewed") { c -> save(c, add = false) }
        // Body {parentCertificationID}: the certificate of that type goes.
        s.put("Certificates/Delete_Certificates") { c ->
            val rows = views(c.me)
            val row = find(rows, c.str("parentCertificationID") ?: throw BadRequest("parentCertificationID is required"))
            rows.remove(row)
            envelope(true, "Certificate deleted successfully")
        }
    }

    /** Multipart: the first part with a file name is the document. */
    private fun upload(c: Call): Reply {
        val part = ProfileApi.multipart(c).firstOrNull { it.fileName != null && it.bytes.isNotEmpty() }
            ?: return json(jsonOf("isError" to true, "messageCode" to 400, "message" to "No file was uploaded", "result" to null))
        val doc = state.addDocument(c.me.id, part.fileName!!, part.contentType ?: "application/octet-stream", part.bytes)
        return envelope(jsonOf("documentID" to doc.id, "documentPath" to ProfileApi.publicPath(doc.id),
            "documentDescription" to doc.fileName), "Uploaded successfully")
    }

    /**
     * Body {documentID, parentCertificationID, childCertificationID, certificateNumber, certificationDate,
     * expirationDate}: a known parent type (with one of its own sub-certifications when it has any), a number, an
     * issue date not in the future, an expiry (or null) after it and a document the contractor uploaded. An add needs a
     * type the profile lacks, an update replaces the certificate of the type sent.
     */
    private fun save(c: Call, add: Boolean): Reply {
        val parent = c.str("parentCertificationID")?.takeIf { it.isNotBlank() } ?: throw BadRequest("parentCertificationID is required")
        ProfileApi.known("parent-certification", listOf(parent))?.let { throw BadRequest("Unknown certification $it") }
        val children = lookup("child-certification")?.filter { it.str("parentCertificateCode") == parent }
        val child = ProfileApi.keys(c.str("childCertificationID"))
        if (children != null) {
            if (children.isNotEmpty() && child.isEmpty()) throw BadRequest("childCertificationID is required")
            child.firstOrNull { k -> children.none { it.str("key") == k } }?.let { throw BadRequest("Unknown sub certification $it") }
        }
        val number = c.str("certificateNumber")?.trim()?.takeIf { it.isNotEmpty() } ?: throw BadRequest("certificateNumber is required")
        val issued = c.str("certificationDate")?.let { parseIsoDate(it) } ?: throw BadRequest("certificationDate is required")
        // A day's slack: the app writes its local time without a zone.
        if (issued > StubServer.now() + DAY) throw BadRequest("certificationDate is in the future")
        val expiry = c.str("expirationDate")?.takeIf { it.isNotBlank() }
        if (expiry != null && (parseIsoDate(expiry) ?: throw BadRequest("Invalid expirationDate")) <= issued)
            throw BadRequest("expirationDate must be after certificationDate")
        val docId = c.str("documentID")
        val doc = docId?.let { state.documents[it] }?.takeIf { it.contractorId == c.me.id } ?: throw BadRequest("Unknown document $docId")

        val rows = views(c.me)
        val old = if (add) null else find(rows, parent)
        if (add && rows.any { it.asJsonObject.str("parentCertificationID") == parent })
            throw BadRequest("The profile already has a certificate of type $parent")
        val id = old?.int("certificationID") ?: ((rows.mapNotNull { it.asJsonObject.int("certificationID") }.maxOrNull() ?: 0) + 1)
        val row = jsonOf("certificationID" to id, "parentCertificationID" to parent, "certificationTypeID" to child.joinToString(","),
            "certificateNumber" to number, "certificationDate" to c.str("certificationDate"), "expirationDate" to expiry,
            "documentID" to doc.id, "documentFileName" to doc.fileName, "documentPath" to ProfileApi.publicPath(doc.id),
            "documentTypeID" to "", "description" to "", "isParent" to true, "hasChild" to (children?.isNotEmpty() ?: child.isNotEmpty()))
        if (old == null) rows.add(row) else rows.set(rows.indexOf(old), row)
        return envelope(true, if (add) "Certificate added successfully" else "Certificate updated successfully")
    }

    /** The profile's certificates (seeded or saved), kept in the profile that GET Contractor overlays. */
    private fun views(ct: Contractor): JsonArray =
        ct.profile.get("certificationViews")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: JsonArray().also { ct.profile.add("certificationViews", it) }

    private fun find(rows: JsonArray, parent: String): JsonObject =
        rows.map { it.asJsonObject }.firstOrNull { it.str("parentCertificationID") == parent }
            ?: throw BadRequest("No certificate of type $parent")

    /** A seeded lookup's rows; null when it is not seeded (then any key goes). */
    private fun lookup(name: String): List<JsonObject>? =
        state.lookups["en-us/$name"]?.filter { it.isJsonObject }?.map { it.asJsonObject }

    private const val DAY = 24 * 60 * 60 * 1000L
}
