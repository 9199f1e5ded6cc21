// Stands in for the contractor backend's account settings and payment services: GET ProfileSetting (the
// contractor's personal, insurance and Xactware details) and its updates (Contractors/contractor-settings,
// Xactanet/create-xactanet, Xactanet/update-contractor-xactnet, Xactanet/ProfileSetting/UpdateInsuranceDetails),
// and the payment and tax record (GET Payment/payment-details, PUT Intacct/Insert-Payment-Information-Intacct).
// The account-type and tax-person-type lookups it checks against are the seeded ones (LookupsApi).
package stubs

import com.google.gson.JsonObject

/** What the settings hold beyond the contractor record: address lines, Xactware, insurance and payment. */
class ContractorSettings {
    var address1: String? = null
    var address2: String? = null
    var xactanetID: String = ""
    var xactanetAddress: String = ""
    var xactanetCode: String = ""
    var xactStatus: String = "PND"
    var insuranceDetailID: String = ""
    var insurerName: String = ""
    var coverageAmount: String = ""
    var effectiveDate: String = ""
    var expirationDate: String = ""
    var documentID: String = ""
    var documentPath: String = ""
    var insuranceStatus: String = "PND"
    /** The payment and tax record as last sent (the keys of GetPaymentDetail); null until one is sent. */
    var payment: JsonObject? = null
}

object SettingsApi {
    private val state get() = StubServer.state
    private val PAYMENT_KEYS = listOf("routingNumber", "accountNumber", "legalName", "ein", "isUSResident", "isUSCitizen",
        "serviceTypeID", "accountTypeID", "ssn")

    fun settings(c: Contractor): ContractorSettings = state.settings.getOrPut(c.id) { ContractorSettings() }
    fun phoneId(c: Contractor) = 100000 + c.id
    fun addressId(c: Contractor) = 200000 + c.id

    fun install(s: StubServer) {
        s.get("ProfileSetting") { c -> json(profileSetting(c.me)) }

        // {contractorID, firstName, lastName, contractorPhoneID, phoneNumber, addressID, address1, address2, city,
        //  provinceID, countryID, postalCode}
        s.put("Contractors/contractor-settings") { c ->
            val me = c.me
            if (c.str("contractorID") != me.id.toString() || c.int("contractorPhoneID") != phoneId(me) ||
                c.int("addressID") != addressId(me)) throw BadRequest("contractorID, contractorPhoneID or addressID is not yours")
            val first = required(c, "firstName"); val last = required(c, "lastName")
            val phone = c.str("phoneNumber")?.takeIf { it.matches(Regex("\\d{10}")) } ?: throw BadRequest("phoneNumber must be 10 digits")
            val address1 = required(c, "address1"); val city = required(c, "city")
            val province = c.str("provinceID")?.takeIf { p -> lookupKeys("en-us/us-states").contains(p) }
                ?: throw BadRequest("provinceID is not a state")
            val zip = c.str("postalCode")?.takeIf { it.matches(Regex("\\d{5}")) } ?: throw BadRequest("postalCode must be 5 digits")
            me.firstName = first; me.lastName = last; me.phoneNumber = phone; me.city = city; me.state = province
            me.zipCode = zip.toInt()
            settings(me).address1 = address1
            settings(me).address2 = c.str("address2").orEmpty()
            envelope(true, "Personal information updated")
        }

        // {xactanetAddress, xactanetCode}; the app sends it for a first entry and for a change alike.
        s.post("Xactanet/create-xactanet") { c ->
            val set = settings(c.me)
            set.xactanetAddress = required(c, "xactanetAddress"); set.xactanetCode = required(c, "xactanetCode")
            if (set.xactanetID.isEmpty()) set.xactanetID = (70000 + c.me.id).toString()
            set.xactStatus = "AWT"
            envelope(true, "Xactware details saved")
        }
        s.put("Xactanet/update-contractor-xactnet") { c ->
            val set = settings(c.me)
            if (set.xactanetID.isEmpty()) return@put json(404, jsonOf("isError" to true, "message" to "No Xactware details yet"))
            set.xactanetAddress = required(c, "xactanetAddress"); set.xactanetCode = required(c, "xactanetCode")
            set.xactStatus = "AWT"
            envelope(true, "Xactware details updated")
        }

        // Multipart: file (optional, any part name), InsuranceDetailIDs, InsurerName, CoverageAmount, EffectiveDate,
        // ExpirationDate, InsuranceDetailID. A file replaces the document; without one the document stays.
        s.put("Xactanet/ProfileSetting/UpdateInsuranceDetails") { c ->
            val parts = multipart(c)
            val set = settings(c.me)
            val id = parts["InsuranceDetailID"]?.second?.takeIf { it.isNotBlank() } ?: parts["InsuranceDetailIDs"]?.second
            if (set.insuranceDetailID.isEmpty() || id != set.insuranceDetailID)
                return@put json(404, jsonOf("isError" to true, "message" to "Insurance details not found"))
            fun part(name: String) = parts[name]?.second?.takeIf { it.isNotBlank() } ?: throw BadRequest("$name is required")
            set.insurerName = part("InsurerName"); set.coverageAmount = part("CoverageAmount")
            set.effectiveDate = part("EffectiveDate"); set.expirationDate = part("ExpirationDate")
            parts.values.firstOrNull { it.first != null }?.let { file ->
                set.documentID = (set.documentID.toIntOrNull()?.plus(1) ?: (90000 + c.me.id * 10)).toString()
                set.documentPath = "${StubServer.base}adjustercommand/api/FileManager/public/${set.documentID}"
            }
            set.insuranceStatus = "AWT"
            envelope(jsonOf("documentID" to set.documentID, "documentPath" to set.documentPath,
                "documentDescription" to parts.values.firstOrNull { it.first != null }?.first,
                "insuranceDetailID" to set.insuranceDetailID), "Insurance details saved")
        }

        s.get("Payment/payment-details") { c ->
            val p = settings(c.me).payment
            json(if (p == null) jsonOf("isNewUser" to true, "isUSCitizen" to false, "isUSResident" to false, "routingNumber" to null,
                "accountNumber" to null, "legalName" to null, "ein" to null, "serviceTypeID" to null, "accountTypeID" to null,
                "ssn" to null)
            else JsonObject().apply { PAYMENT_KEYS.forEach { add(it, p.get(it)) }; addProperty("isNewUser", false) })
        }

        // {accountNumber, routingNumber, accountTypeID, isUSCitizen, isUSResident, serviceTypeID, legalName, ein, ssn}:
        // the tax identity (legal name, SSN, and a business's EIN) is asked only of a US citizen or resident.
        s.put("Intacct/Insert-Payment-Information-Intacct") { c ->
            val citizen = c.bool("isUSCitizen") ?: throw BadRequest("isUSCitizen is required")
            val resident = c.bool("isUSResident") ?: throw BadRequest("isUSResident is required")
            if (c.str("accountTypeID") !in lookupKeys("en-us/account-types")) throw BadRequest("accountTypeID is not an account type")
            if (c.str("accountNumber")?.matches(Regex("\\d{4,17}")) != true) throw BadRequest("accountNumber must be 4 to 17 digits")
            if (c.str("routingNumber")?.matches(Regex("\\d{9}")) != true) throw BadRequest("routingNumber must be 9 digits")
            if (citizen || resident) {
                val type = c.str("serviceTypeID")
                if (type !in lookupKeys("en-us/tax-person-types")) throw BadRequest("serviceTypeID is not a tax person type")
                required(c, "legalName")
                for (id in if (type == "PTBS") listOf("ein", "ssn") else listOf("ssn"))
                    if (c.str(id)?.matches(Regex("\\d{9}")) != true) throw BadRequest("$id must be 9 digits")
            }
            settings(c.me).payment = JsonObject().apply { PAYMENT_KEYS.forEach { k -> c.json.get(k)?.let { add(k, it) } } }
            envelope(true, "Payment information saved")
        }
    }

    fun profileSetting(me: Contractor): JsonObject {
        val set = settings(me)
        return jsonOf("contractorID" to me.id.toString(), "firstName" to me.firstName, "lastName" to me.lastName,
            "contractorPhoneID" to phoneId(me), "addressID" to addressId(me),
            "address1" to (set.address1 ?: me.prelim.str("address1") ?: ""),
            "address2" to (set.address2 ?: me.prelim.str("address2") ?: ""), "city" to (me.city ?: ""),
            "countryID" to "US", "postalCode" to (me.zipCode?.let { "%05d".format(it) } ?: ""),
            "phoneNumber" to (me.phoneNumber ?: ""), "emailAddress" to me.email, "provinceID" to (me.state ?: ""),
            "documentID" to set.documentID, "documentPath" to set.documentPath, "insurerName" to set.insurerName,
            "coverageAmount" to set.coverageAmount, "effectiveDate" to set.effectiveDate, "expirationDate" to set.expirationDate,
            "insuranceStatus" to set.insuranceStatus, "insuranceDetailID" to set.insuranceDetailID,
            "xactanetID" to set.xactanetID, "xactanetAddress" to set.xactanetAddress, "xactanetCode" to set.xactanetCode,
            "xactStatus" to set.xactStatus)
    }

    private fun required(c: Call, key: String) = c.str(key)?.takeIf { it.isNotBlank() } ?: throw BadRequest("$key is required")

    private fun lookupKeys(name: String) = state.lookups[name]?.mapNotNull { it.asJsonObject.str("key") }?.toSet() ?: emptySet()

    /** The parts of a multipart body by name: (file name or null, text). */
    private fun multipart(c: Call): Map<String, Pair<String?, String>> {
        val boundary = c.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: throw BadRequest("Expected a multipart body")
        return c.body.split("--$boundary").mapNotNull { raw ->
            val head = raw.substringBefore("\r\n\r\n", "").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to Pair(Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1), raw.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }.toMap()
    }

    /** Seed: a contractor's "address1", "address2", "xactanet", "insurance" and "payment" (see StubSeed). */
    fun seed(c: Contractor, o: JsonObject) {
        val set = settings(c)
        o.str("address1")?.let { set.address1 = it }
        o.str("address2")?.let { set.address2 = it }
        o.get("xactanet")?.takeIf { it.isJsonObject }?.asJsonObject?.let { x ->
            set.xactanetID = x.str("xactanetID") ?: (70000 + c.id).toString()
            set.xactanetAddress = x.str("xactanetAddress") ?: ""; set.xactanetCode = x.str("xactanetCode") ?: ""
            set.xactStatus = x.str("xactStatus") ?: "AWT"
        }
        o.get("insurance")?.takeIf { it.isJsonObject }?.asJsonObject?.let { i ->
            set.insuranceDetailID = i.str("insuranceDetailID") ?: (80000 + c.id).toString()
            set.insurerName = i.str("insurerName") ?: ""; set.coverageAmount = i.str("coverageAmount") ?: ""
            set.effectiveDate = i.str("effectiveDate") ?: ""; set.expirationDate = i.str("expirationDate") ?: ""
            set.documentID = i.str("documentID") ?: ""; set.documentPath = i.str("documentPath") ?: ""
            set.insuranceStatus = i.str("insuranceStatus") ?: "AWT"
        }
        o.get("payment")?.takeIf { it.isJsonObject }?.asJsonObject?.let { set.payment = it.deepCopy() }
    }
}
