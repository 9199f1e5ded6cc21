// Stands in for the contractor backend's loss-type expertise, professional information and software knowledge sections of the profile (the profile section editors).
package stubs

object ExpertiseApi {
    fun install(s: StubServer) {
    }
}
