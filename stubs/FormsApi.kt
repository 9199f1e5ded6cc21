// Stands in for the contractor backend's job forms (the schema builder) and their photos: a job's form with the
// values saved for it (adjusterread Contractor/SBJob/{jobID}), saving a draft of the report and submitting it
// (adjustercommand SchemaBuilder/save-schemaData and post-schema), and the report's photos
// (FileManager/upload-schema-image, delete-sb-image/{documentId}, Update-DocumentDescription, and the photo itself
// at FileManager/schema-image/{documentId}). The forms are seed data; values and photos are what the app sent.
package stubs

import com.google.gson.JsonArray

object FormsApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.get("Contractor/SBJob/{jobID}") { c ->
            val form = c.params["jobID"]?.toIntOrNull()?.let { state.forms[it] } ?: return@get json(404, jsonOf(
                "isError" to true, "message" to "No form for this job"))
            val version = jsonOf("fields" to form.fields.deepCopy(), "groups" to form.groups.deepCopy())
            json(jsonOf("schema" to jsonOf("data" to jsonOf("schemaManyVersions" to listOf(version))),
                "formData" to form.values.map { (id, value) -> jsonOf("id" to id, "value" to value) },
                "customData" to form.customData.deepCopy()))
        }
        s.post("SchemaBuilder/save-schemaData") { c -> send(c, false) }
        s.post("SchemaBuilder/post-schema") { c -> send(c, true) }
        s.post("FileManager/upload-schema-image") { c -> upload(c) }
        s.delete("FileManager/delete-sb-image/{documentId}") { c ->
            val image = state.schemaImages[c.params["documentId"]]?.takeIf { it.contractorId == c.me.id }
                ?: return@delete envelope(false, "Image not found", isError = true, messageCode = 404)
            state.schemaImages.remove(image.documentID)
            state.documents.remove(image.documentID)
            state.forms[image.jobID]?.values?.computeIfPresent(image.fieldID) { _, v ->
                v.split(',').filter { it.isNotEmpty() && it != image.documentID }.joinToString(",")
            }
            envelope(true, "Image deleted")
        }
        s.put("FileManager/Update-DocumentDescription") { c ->
            val image = c.str("documentID")?.let { state.schemaImages[it] }?.takeIf { it.contractorId == c.me.id }
                ?: return@put envelope(false, "Image not found", isError = true, messageCode = 404)
            image.description = c.str("documentDescription") ?: ""
            envelope(true, "Description updated")
        }
        // documentPath of a photo: no Authorization needed.
        s.get("FileManager/schema-image/{documentId}", public = true) { c ->
            val image = state.schemaImages[c.params["documentId"]] ?: return@get Reply(404)
            Reply(200, image.bytes, image.document.contentType)
        }
    }

    /** The caller's assignment of [jobID] that a report can still be sent for (scheduled or in progress). */
    private fun assignment(c: Call, jobID: Int?): Assignment? = state.assignments.values.firstOrNull {
        it.jobID == jobID && it.contractorId == c.me.id && it.assignmentStatus in listOf("ASCH", "AINP")
    }

    /**
     * Body {jobID, formData: [{id, value}]}: the values are merged into the job's form. Posting submits the report:
     * the assignment is in progress with a submitted report (ARSB) from now.
     */
    private fun send(c: Call, submit: Boolean): Reply {
        val jobID = c.int("jobID") ?: throw BadRequest("jobID is required")
        val form = state.forms[jobID] ?: return envelope(false, "No form for this job", isError = true, messageCode = 404)
        val a = assignment(c, jobID) ?: return envelope(false, "This Assignment is no longer available", isError = true, messageCode = 404)
        val data = c.json.get("formData")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        data.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { item ->
            form.values[item.str("id") ?: return@forEach] = item.str("value") ?: ""
        }
        form.lastSent = c.json.deepCopy()
        if (!submit) return envelope(true, "Report saved")
        form.submitted = true
        a.assignmentStatus = "AINP"
        a.reportStatus = "ARSB"
        a.reportSubmittedAt = StubServer.now()
        return envelope(true, "Report submitted successfully")
    }

    /** Parts: the photo (the first part with a filename), jobID, fieldID, DocumentDescription. */
    private fun upload(c: Call): Reply {
        val parts = multipart(c)
        val file = parts.firstOrNull { it.fileName != null } ?: throw BadRequest("a file part is required")
        val jobID = parts.firstOrNull { it.name == "jobID" }?.text?.trim()?.toIntOrNull() ?: throw BadRequest("jobID is required")
        val fieldID = parts.firstOrNull { it.name == "fieldID" }?.text?.trim() ?: throw BadRequest("fieldID is required")
        if (assignment(c, jobID) == null) return json(jsonOf("isError" to true, "messageCode" to 404,
            "message" to "This Assignment is no longer available", "result" to null))
        val document = state.addDocument(c.me.id, file.fileName ?: "", file.contentType ?: "application/octet-stream", file.bytes, "SB")
        val id = document.id
        val image = SchemaImage(document, jobID, fieldID, parts.firstOrNull { it.name == "DocumentDescription" }?.text ?: "")
        state.schemaImages[id] = image
        return json(jsonOf("isError" to false, "messageCode" to 0, "message" to "Image uploaded", "result" to jsonOf(
            "documentID" to id, "documentPath" to "${StubServer.base}adjustercommand/api/FileManager/schema-image/$id",
            "documentDescription" to image.description)))
    }

    class Part(val name: String?, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
        val text: String get() = bytes.toString(Charsets.UTF_8)
    }

    /** The parts of a multipart/form-data body. */
    fun multipart(c: Call): List<Part> {
        val type = c.headers["content-type"] ?: ""
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1)
            ?: throw BadRequest("multipart/form-data expected")
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        val body = String(c.raw, Charsets.ISO_8859_1)
        return body.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
            val split = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val headers = chunk.substring(0, split).trim().split("\r\n").associate { line ->
                line.substringBefore(':').trim().lowercase() to line.substringAfter(':').trim()
            }
            val content = chunk.substring(split + 4).removeSuffix("\r\n")
            val disposition = headers["content-disposition"] ?: ""
            fun param(key: String) = Regex("$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            Part(param("name"), param("filename"), headers["content-type"], content.toByteArray(Charsets.ISO_8859_1))
        }
    }
}
