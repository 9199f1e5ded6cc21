// Stands in for the contractor backend's education and employment history of the profile (the profile section editors).
package stubs

object HistoryApi {
    fun install(s: StubServer) {
    }
}
