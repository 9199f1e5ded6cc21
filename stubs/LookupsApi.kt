// Stands in for the contractor backend's lookup catalogue (contentread/v1/lookups/): every GET answers the
// seeded array for its name (the path after the prefix, e.g. "en-us/us-states"), [] when none is seeded.
package stubs

import com.google.gson.JsonArray

object LookupsApi {
    /** Tags an entry may carry for filtering; they are not sent. */
    private val TAGS = listOf("contractorTypes", "applicationName", "countryName")

    fun install(s: StubServer) {
        // The lookup prefix is answered before routing; this serves the same names under the other prefixes.
        s.get("en-us/{name}", public = true) { c -> answer("en-us/" + c.params["name"], c.query) }
    }

    /** Seed order kept; filtered by contractorTypeLookupCode / applicationName / countryName where tagged. */
    fun answer(name: String, query: Map<String, String>): Reply {
        val out = JsonArray()
        StubServer.state.lookups[name]?.forEach { e ->
            val o = e.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach out.add(e.deepCopy())
            val types = o.get("contractorTypes")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
            val code = query["contractorTypeLookupCode"]
            if (types != null && code != null && code !in types) return@forEach
            if (listOf("applicationName", "countryName").any { k ->
                    o.str(k) != null && query[k] != null && !o.str(k).equals(query[k], true) }) return@forEach
            out.add(o.deepCopy().apply { TAGS.forEach { remove(it) } })
        }
        return json(out)
    }
}
