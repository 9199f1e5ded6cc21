// Stands in for the contractor backend's verification checks: the SSN for the background check
// (Xactanet/SSNumber_Update), the adjuster agreement (a small PDF the stub builds per contractor, served by
// FileManager/{id}; Xactanet/AdjusterAcceptAgreement signs it with the initials and stores the signed copy) and the
// insurance submitted for verification (Xactanet/PII_Screen/AddInsuranceDetails). Each moves its status in the
// profile that GET Contractor reads to "AWT" (or accepts the agreement).
package stubs

object VerificationApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        // Body {ssnNumber}: nine digits (dashes and spaces are dropped).
        s.put("Xactanet/SSNumber_Update") { c ->
            val digits = (c.str("ssnNumber") ?: "").filter { it.isDigit() }
            if (digits.length != 9) return@put json(400, jsonOf("isError" to true, "message" to "Invalid Social Security Number"))
            c.me.ssnNumber = digits
            c.me.profile.addProperty("ssnStatus", "AWT")
            envelope(jsonOf("status" to "AWT", "npn" to ""), "Social Security Number saved successfully")
        }
        // Query initial=<initials>, empty body: the agreement is signed with them.
        s.post("Xactanet/AdjusterAcceptAgreement") { c ->
            val initials = c.query["initial"]?.trim().orEmpty()
            if (initials.isEmpty()) return@post json(400, jsonOf("isError" to true, "message" to "Initials are required"))
            c.me.agreementInitials = initials
            c.me.agreementDocumentID = agreement(c.me, "signed-${c.me.id}", pdf("Adjuster Agreement - signed: $initials"))
            c.me.isAcceptAgreement = true
            envelope(null, "Agreement accepted successfully")
        }
        // Multipart: a file (optional), InsurerName, CoverageAmount, StartDate, EndDate.
        s.post("Xactanet/PII_Screen/AddInsuranceDetails") { c ->
            val parts = ProfileApi.multipart(c)
            fun part(name: String) = parts.firstOrNull { it.name == name && it.fileName == null }?.let { String(it.bytes) }
                ?.takeIf { it.isNotBlank() } ?: throw BadRequest("$name is required")
            val set = SettingsApi.settings(c.me)
            set.insurerName = part("InsurerName"); set.coverageAmount = part("CoverageAmount")
            set.effectiveDate = part("StartDate"); set.expirationDate = part("EndDate")
            parts.firstOrNull { it.fileName != null && it.bytes.isNotEmpty() }?.let { f ->
                set.documentID = state.addDocument(c.me.id, f.fileName!!, f.contentType ?: "application/octet-stream", f.bytes).id
                set.documentPath = ProfileApi.publicPath(set.documentID)
            }
            if (set.insuranceDetailID.isEmpty()) set.insuranceDetailID = (80000 + c.me.id).toString()
            set.insuranceStatus = "AWT"
            c.me.profile.addProperty("insuranceStatus", "AWT")
            envelope(jsonOf("documentID" to set.documentID, "documentPath" to set.documentPath,
                "insuranceDetailID" to set.insuranceDetailID), "Insurance details saved")
        }
    }

    /** The contractor's agreement document: the unsigned agreement until it is signed, then the signed copy. */
    fun agreementId(ct: Contractor): String {
        if (ct.agreementDocumentID.isEmpty())
            ct.agreementDocumentID = agreement(ct, "${ct.id}", pdf("Adjuster Agreement"))
        return ct.agreementDocumentID
    }

    /** Stores an agreement PDF under its own ids ("agreement-..."), apart from the numbered uploads. */
    private fun agreement(ct: Contractor, suffix: String, bytes: ByteArray): String =
        Document("agreement-$suffix", ct.id, "AdjusterAgreement.pdf", "application/pdf", bytes, StubServer.now())
            .also { state.documents[it.id] = it }.id

    /** A one-page PDF that shows [text]. */
    fun pdf(text: String): ByteArray {
        val content = "BT /F1 18 Tf 72 720 Td (${text.replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
