// Stands in for the contractor backend's equipment, insurance designation and language sections of the profile (the profile section editors).
package stubs

object SectionsApi {
    fun install(s: StubServer) {
    }
}
