// Stands in for the contractor backend's certifications of the profile (the profile section editors).
package stubs

object CertificationsApi {
    fun install(s: StubServer) {
    }
}
