// Stands in for the contractor backend's geo service (adjustercommand/api/ContractorGeoService): the device
// reports where the signed-in contractor is, and the backend keeps the last fix per contractor.
package stubs

/** A reported position (degrees), the device type that sent it and when it arrived. */
class GeoFix(val lat: Double, val lng: Double, val deviceType: String?, val at: Long)

object LocationApi {

    fun install(s: StubServer) {
        // Body {geo_Latitude, geo_Longitude (decimal strings), geo_DeviceTypeID}: stored as the caller's last fix.
        s.put("ContractorGeoService/geo-services") { c ->
            val lat = c.str("geo_Latitude")?.trim()?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
            val lng = c.str("geo_Longitude")?.trim()?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
            if (lat == null || lng == null) envelope(false, "A latitude and a longitude are required", isError = true, messageCode = 400)
            else {
                c.me.location = GeoFix(lat, lng, c.str("geo_DeviceTypeID"), StubServer.now())
                envelope(true, "Location updated")
            }
        }
    }
}
