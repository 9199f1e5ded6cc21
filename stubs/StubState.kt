// Stands in for the data stores behind the contractor backend and the Auth0 tenant: the in-memory state
// every stub endpoint reads and writes (accounts, contractors, tokens, devices, notifications, mails sent,
// lookups, app versions, Auth0 codes and tokens, jobs and assignments with their reports, the jobs' forms
// with their values and photos). Cleared by StubServer.reset(), filled by StubSeed.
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
    val createdAt: Long = StubServer.now()
    /** Job ids this contractor saved / disliked (job-like-dislike). */
    val savedJobs: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val dislikedJobs: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** The payment details on record (absent until given); jobs ask for them before one is accepted. */
    var payment: JsonObject? = null
    /** True once the contractor agreement is accepted. */
    var isAcceptAgreement: Boolean = false
}

/** A job the back office posted; open until someone takes it. Its place is [zip] (see StubState.zips) or lat/lng. */
class Job(val jobID: Int) {
    var jobCode: String = ""
    var requirementTypeID: String? = null
    var contractorTypeID: String? = null
    var specialties: List<String> = emptyList()
    var location: String? = null
    var zip: String? = null
    var lat: Double? = null
    var lng: Double? = null
    /** yyyy-MM-dd, or "" when the client has not fixed a date (then inspectionScheduleChoice says when). */
    var scheduleDate: String = ""
    var startTime: String? = null
    var endTime: String? = null
    var timezone: String? = null
    var rateAmount: Double? = null
    var postedAt: Long = StubServer.now()
    var inspectionScheduleChoice: String? = null
    var open: Boolean = true
}

/** A contractor's assignment, with the state of its report and of the report's review. */
class Assignment(val assignmentID: Int, val contractorId: Int) {
    var jobID: Int? = null
    var assignmentReferenceNo: String = ""
    var requirementTypeID: String? = null
    var location: String? = null
    var scheduleDate: String = ""
    var startTime: String? = null
    var endTime: String? = null
    var timezone: String? = null
    /** ASCH scheduled, AINP in progress, ATER terminated (any other code the back office uses). */
    var assignmentStatus: String = "ASCH"
    /** Who terminated it, and why (a terminate-reason key, and the text for "Other"). */
    var modifiedBy: String? = null
    var statusReasonTypeID: String? = null
    var statusReason: String? = null
    var hoverJobID: Int? = null
    var hoverJobState: String? = null
    var isHoverRequired: Boolean = false
    var inspectionScheduleChoice: String = ""
    var isRescheduleAndNotRead: Boolean = false
    var canUserTerminate: Boolean = true
    /** "" no report yet, ARSB submitted, ARCA approved, ARCR / ARSJ rejected by the QA review. */
    var reportStatus: String = ""
    var reportSubmittedAt: Long? = null
    var reviewedBy: String? = null
    var reviewedAt: Long? = null
    var reviewReason: String? = null
    /** The reason of the last reschedule (reschedule-job): the id and the text the app sends. */
    var rescheduleReasonID: String? = null
    var rescheduleReason: String? = null
}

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
    /** Zip code -> [latitude, longitude]: where the job filter's zip and the jobs are. */
    val zips = ConcurrentHashMap<String, DoubleArray>()
    val jobs = ConcurrentHashMap<Int, Job>()
    val assignments = ConcurrentHashMap<Int, Assignment>()

    private val nextContractorId = AtomicInteger(1001)
    private val nextNotificationId = AtomicInteger(1)
    val nextAssignmentId = AtomicInteger(1)

    fun clear() {
        tokenLifetimeSeconds = 3600; auth0TokenLifetimeSeconds = 86400
        verificationMessage = "Please verify your email before logging in."
        listOf(accounts, social, contractors, accessTokens, refreshTokens, lookups, appVersions, authCodes,
            auth0Tokens, tickets, zips, jobs, assignments).forEach { it.clear() }
        devices.clear(); notifications.clear(); outbox.clear()
        nextContractorId.set(1001); nextNotificationId.set(1); nextAssignmentId.set(1)
        forms.clear(); schemaImages.clear(); nextDocumentId.set(1)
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

    /** Records a mail with a one-time link on the stub's own host. */
    fun sendMail(to: String, kind: String, sentBy: String): Mail {
        val t = Ticket(StubJwt.randomToken(), to.trim().lowercase(), kind).also { tickets[it.ticket] = it }
        val path = if (kind == "verify-email") "tickets/email-verification" else "tickets/password-change"
        return Mail(to.trim().lowercase(), kind, "${StubServer.base ?: "/"}$path?ticket=${t.ticket}", sentBy, StubServer.now())
            .also { outbox.add(it) }
    }

    /** The form of each job (seed "forms"), by jobID, with the values sent for it. */
    val forms = ConcurrentHashMap<Int, JobForm>()
    /** The photos of the forms by documentID. */
    val schemaImages = ConcurrentHashMap<String, SchemaImage>()
    val nextDocumentId = AtomicInteger(1)
}

/**
 * A job's form: its fields and groups (the schema builder's document), the job's customData and the values
 * saved for it (seeded formData first, then each save-schemaData and post-schema merged in).
 */
class JobForm(val jobID: Int) {
    var fields: JsonArray = JsonArray()
    var groups: JsonArray = JsonArray()
    var customData: JsonArray = JsonArray()
    val values = LinkedHashMap<String, String>()
    /** The body of the last save-schemaData or post-schema, as sent. */
    var lastSent: JsonObject? = null
    var submitted: Boolean = false
}

/** A photo of a job's form (FileManager/upload-schema-image). */
class SchemaImage(val documentID: String, val contractorId: Int, val jobID: Int, val fieldID: String,
                  var description: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)
