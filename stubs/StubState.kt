// Stands in for the data stores behind the contractor backend and the Auth0 tenant: the in-memory state
// every stub endpoint reads and writes (accounts, contractors, tokens, devices, notifications, mails sent,
// lookups, app versions, Auth0 codes and tokens, stored files). Cleared by StubServer.reset(), filled by StubSeed.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** A user of the Auth0 database connection. */
class Account(val email: String, var password: String?, var verified: Boolean, val userId: String) {
    var givenName: String? = null
    var familyName: String? = null
    /** The database connection (realm) it belongs to; null accepts any. */
    var connection: String? = null
    var userMetadata: JsonObject? = null
    val createdAt: Long = StubServer.now()
    fun identity() = Identity(userId, email, verified, givenName, familyName, connection ?: Auth0Tenant.DB_CONNECTION)
}

/** The user a social connection ("google-oauth2", "apple") signs in as. */
class SocialAccount(val connection: String, var email: String, val userId: String) {
    var givenName: String? = null
    var familyName: String? = null
    fun identity() = Identity(userId, email, true, givenName, familyName, connection)
}

/** Who an Auth0 token speaks for. */
class Identity(val sub: String, val email: String, val emailVerified: Boolean, val givenName: String?,
               val familyName: String?, val connection: String) {
    val name: String get() = listOfNotNull(givenName, familyName).joinToString(" ").ifBlank { email }
}

/** A contractor known to the backend. */
class Contractor(val id: Int, var email: String) {
    var firstName: String = ""
    var lastName: String = ""
    var phoneNumber: String? = null
    var city: String? = null
    var state: String? = null
    var zipCode: Int? = null
    /** True once Registration/contractor-registration (or a first sign-in) made the backend record. */
    var registered: Boolean = false
    var active: Boolean = true
    var inactiveMessage: String? = null
    /** Onboarding progress sent as prelimStatusID: 1 nothing saved, 2 step 1, 3 step 2, 4 done. */
    var prelimStatus: Int = 1
    var contractorType: String = "CTLA"
    var profileImageID: String = ""
    /** The onboarding record: every jsonData document saved by Preliminary/contractor-preliminary, merged (PrelimApi). */
    val prelim: JsonObject = JsonObject()
    /** Sent with the final onboarding step; stored, never sent back. */
    var ssnNumber: String? = null
    /** The profile saved after onboarding (title, preferences, travel, visibility, sections; ProfileApi). */
    val profile: JsonObject = JsonObject()
    /** Rated jobs of the contractor's working history, as the back office recorded them. */
    val workingHistory: JsonArray = JsonArray()
    /** Equipment photo reviews by equipment type. */
    val equipmentReviews = LinkedHashMap<String, EquipmentReview>()
    val createdAt: Long = StubServer.now()
}

/** A stored file (uploads, agreement PDFs). */
class Document(val id: String, val contractorId: Int, val fileName: String, val contentType: String, val bytes: ByteArray,
               val at: Long)

/** The documents submitted for one equipment type and the back office's verdict ("Pending", "Approved", "Rejected"). */
class EquipmentReview(var statusType: String, val documentIDs: MutableList<String> = ArrayList())

class Device(var contractorId: Int?, var platform: String?, val deviceToken: String?, var userType: String?, var at: Long)

class Notification(val notificationID: Int, val contractorId: Int, var title: String, var message: String,
                   var createdDate: Long, var isRead: Boolean, var notificationLandingPageCode: String,
                   var taskID: Int, var taskType: String)

/** A backend access token (HS256 JWT). */
class IssuedToken(val token: String, val contractorId: Int, val issuedAt: Long, val expiresAt: Long)

class RefreshToken(val token: String, val contractorId: Int, val accessToken: String, val issuedAt: Long) {
    @Volatile var used: Boolean = false
}

/** A mail the stub "sent": kind "verify-email" or "reset-password"; sentBy "auth0" or "backend". */
class Mail(val to: String, val kind: String, val link: String?, val sentBy: String, val at: Long)

class AppVersion(var versionNo: String?, var appUrl: String?, var maxDistance: Int?, var hitCount: Int)

class AuthCode(val code: String, val identity: Identity, val clientId: String, val redirectUri: String,
               val codeChallenge: String?, val codeChallengeMethod: String?, val nonce: String?, val scope: String,
               val expiresAt: Long) {
    @Volatile var used: Boolean = false
}

/** An Auth0 access or refresh token. */
class Auth0Token(val token: String, val identity: Identity, val clientId: String, val scope: String,
                 val expiresAt: Long, val refresh: Boolean)

/** A link sent by mail: "verify-email" marks the account verified, "reset-password" sets a new password. */
class Ticket(val ticket: String, val email: String, val kind: String) {
    @Volatile var used: Boolean = false
}

class StubState {
    @Volatile var tokenLifetimeSeconds: Long = 3600
    @Volatile var auth0TokenLifetimeSeconds: Long = 86400
    @Volatile var verificationMessage: String = "Please verify your email before logging in."

    /** Auth0 database users by lower-case email. */
    val accounts = ConcurrentHashMap<String, Account>()
    /** Social identities by connection name. */
    val social = ConcurrentHashMap<String, SocialAccount>()
    val contractors = ConcurrentHashMap<Int, Contractor>()
    val devices: MutableList<Device> = CopyOnWriteArrayList()
    val notifications: MutableList<Notification> = CopyOnWriteArrayList()
    val accessTokens = ConcurrentHashMap<String, IssuedToken>()
    val refreshTokens = ConcurrentHashMap<String, RefreshToken>()
    val outbox: MutableList<Mail> = CopyOnWriteArrayList()
    /** Lookup arrays by name, e.g. "en-us/us-states". */
    val lookups = ConcurrentHashMap<String, JsonArray>()
    /** App version records by upper-case AppType. */
    val appVersions = ConcurrentHashMap<String, AppVersion>()
    val authCodes = ConcurrentHashMap<String, AuthCode>()
    val auth0Tokens = ConcurrentHashMap<String, Auth0Token>()
    val tickets = ConcurrentHashMap<String, Ticket>()
    val documents = ConcurrentHashMap<String, Document>()

    private val nextContractorId = AtomicInteger(1001)
    private val nextNotificationId = AtomicInteger(1)
    private val nextDocumentId = AtomicInteger(5001)

    fun clear() {
        tokenLifetimeSeconds = 3600; auth0TokenLifetimeSeconds = 86400
        verificationMessage = "Please verify your email before logging in."
        listOf(accounts, social, contractors, accessTokens, refreshTokens, lookups, appVersions, authCodes,
            auth0Tokens, tickets, documents).forEach { it.clear() }
        devices.clear(); notifications.clear(); outbox.clear()
        nextContractorId.set(1001); nextNotificationId.set(1); nextDocumentId.set(5001)
    }

    fun account(email: String?): Account? = email?.let { accounts[it.trim().lowercase()] }
    fun contractor(email: String?): Contractor? =
        email?.trim()?.lowercase()?.let { e -> contractors.values.firstOrNull { it.email.lowercase() == e } }

    /** The contractor with that email, made (unregistered) when there is none. */
    fun contractorOrCreate(email: String, id: Int? = null): Contractor = contractor(email) ?: run {
        val newId = id ?: nextContractorId.getAndIncrement()
        if (id != null && id >= nextContractorId.get()) nextContractorId.set(id + 1)
        Contractor(newId, email.trim().lowercase()).also { contractors[newId] = it }
    }

    /** The contractor a valid, unexpired backend access token belongs to. */
    fun contractorForToken(token: String): Contractor? {
        val t = accessTokens[token] ?: return null
        if (t.expiresAt <= StubServer.now() || StubJwt.verify(token) == null) return null
        return contractors[t.contractorId]
    }

    fun addNotification(contractorId: Int, title: String, message: String, landingPageCode: String = "",
                        taskID: Int = 0, taskType: String = "", createdDate: Long = StubServer.now(),
                        isRead: Boolean = false): Notification =
        Notification(nextNotificationId.getAndIncrement(), contractorId, title, message, createdDate, isRead,
            landingPageCode, taskID, taskType).also { notifications.add(it) }

    fun addDocument(contractorId: Int, fileName: String, contentType: String, bytes: ByteArray): Document =
        Document(nextDocumentId.getAndIncrement().toString(), contractorId, fileName, contentType, bytes, StubServer.now())
            .also { documents[it.id] = it }

    /** Records a mail with a one-time link on the stub's own host. */
    fun sendMail(to: String, kind: String, sentBy: String): Mail {
        val t = Ticket(StubJwt.randomToken(), to.trim().lowercase(), kind).also { tickets[it.ticket] = it }
        val path = if (kind == "verify-email") "tickets/email-verification" else "tickets/password-change"
        return Mail(to.trim().lowercase(), kind, "${StubServer.base ?: "/"}$path?ticket=${t.ticket}", sentBy, StubServer.now())
            .also { outbox.add(it) }
    }
}
