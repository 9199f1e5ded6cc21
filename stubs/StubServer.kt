// Stands in for the whole server side the app talks to: one HTTP server on 127.0.0.1 that serves the
// contractor backend (the five Retrofit base paths of networking/ApiClient on one port) and the Auth0 tenant
// (its paths at the root). This file holds the server, routing, the request log and the test hooks; the
// endpoints live in IdentityApi, NotificationApi, LookupsApi, PrelimApi, ProfileApi, HomeApi, WorkApi, SettingsApi,
// MessageApi, LocationApi, JobActionsApi, FormsApi, CertificationsApi, HistoryApi, SectionsApi, ExpertiseApi and Auth0Tenant,
// the state in StubState, the seed format in StubSeed.
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** One request as it reached the stub (headers keyed in lower case). */
class Recorded(
    val method: String,
    val path: String,
    val query: String?,
    val headers: Map<String, String>,
    val body: String,
    val at: Long
) {
    /** The body as a JSON object (form fields for a form body), or null when it is neither. */
    val json: JsonObject? get() = try { parseBody(body, headers["content-type"]) } catch (e: Exception) { null }
    val queryParams: Map<String, String> get() = parseQuery(query)
    fun header(name: String): String? = headers[name.lowercase()]
    override fun toString() = "$method $path${query?.let { "?$it" } ?: ""} $body"
}

/** What a handler gets: the request, the path parameters of its route and the caller the bearer names. */
class Call(
    val method: String,
    /** The path after the prefix for backend routes, without the leading "/" for root routes. */
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val params: Map<String, String>,
    val bearer: String?,
    /** The contractor of a valid backend access token (always set on protected routes). */
    val caller: Contractor?,
    /** The body as sent (a multipart body carries binary parts). */
    val raw: ByteArray = ByteArray(0)
) {
    val me: Contractor get() = caller ?: throw IllegalStateException("no caller on a public route")
    /** The JSON body ({} when empty); a form-urlencoded body is read into an object of strings. */
    val json: JsonObject by lazy { parseBody(body, headers["content-type"]) }
    fun str(key: String): String? = json.str(key)
    fun int(key: String): Int? = json.int(key)
    fun bool(key: String): Boolean? = json.bool(key)
}

/** An answer: status, body bytes, content type and extra headers. */
class Reply(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String? = null,
            val headers: Map<String, String> = emptyMap())

class BadRequest(message: String) : RuntimeException(message)

object StubServer {
    /** The five base paths of networking/ApiClient; backend routes match the path after any of them. */
    val PREFIXES = listOf("adjusterread/api/", "identityweb/api/", "contentread/v1/lookups/",
        "adjustercommand/api/", "commonnotification/api/")
    const val LOOKUPS_PREFIX = "contentread/v1/lookups/"

    /** Everything the app sent since the last reset, oldest first. */
    val requests: MutableList<Recorded> = CopyOnWriteArrayList()
    /** The stub's memory; tests read it to assert what the app stored. */
    val state = StubState()
    /** Gson for answers: keeps nulls, so every key the app reads is sent. */
    val gson: Gson = GsonBuilder().serializeNulls().create()

    @Volatile var base: String? = null; private set
    @Volatile private var clockOffsetMillis = 0L
    private var server: HttpServer? = null
    private val lock = Any()
    private val failures = CopyOnWriteArrayList<Failure>()
    private class Failure(val pathSuffix: String, val status: Int, var times: Int)

    class Route(val method: String, val pattern: List<String>, val root: Boolean, val public: Boolean,
                val handler: (Call) -> Reply)
    private val routes = CopyOnWriteArrayList<Route>()

    /** Starts the server once per JVM (class loader) and points the app's settings at it. */
    @Synchronized fun start(): String {
        base?.let { return it }
        StubJwt.kid // makes the signing keys now
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        val b = "http://127.0.0.1:${s.address.port}/"
        for (p in listOf("contractors.api.host", "contractors.download.host", "contractors.auth0.domain")) System.setProperty(p, b)
        base = b
        return b
    }

    /** Forgets all state, the request log, pending failures and the clock shift. */
    fun reset() = synchronized(lock) {
        state.clear(); requests.clear(); failures.clear(); clockOffsetMillis = 0
    }

    /** Merges seed data (format: see StubSeed). */
    fun seed(json: String) = synchronized(lock) { StubSeed.apply(state, JsonParser.parseString(json).asJsonObject) }
    fun seedFile(path: String) = seed(File(path).readText())

    /** The next [times] requests whose path ends with [pathSuffix] answer [status] instead. */
    fun failNext(pathSuffix: String, status: Int, times: Int = 1) { failures.add(Failure(pathSuffix, status, times)) }

    /** Moves the stub's clock (token expiry, dates it writes) forward. */
    fun advanceClock(seconds: Long) { clockOffsetMillis += seconds * 1000 }
    fun now(): Long = System.currentTimeMillis() + clockOffsetMillis

    fun requestsTo(pathSuffix: String): List<Recorded> = requests.filter { it.path.endsWith(pathSuffix) }

    // ---- routes: a backend path is relative to a prefix ("Auth/sign-in-token"), "{x}" captures a segment ----
    fun route(method: String, path: String, public: Boolean = false, root: Boolean = false, handler: (Call) -> Reply) {
        routes.add(Route(method.uppercase(), path.trim('/').split('/'), root, public || root, handler))
    }
    fun get(path: String, public: Boolean = false, handler: (Call) -> Reply) = route("GET", path, public, false, handler)
    fun post(path: String, public: Boolean = false, handler: (Call) -> Reply) = route("POST", path, public, false, handler)
    fun put(path: String, public: Boolean = false, handler: (Call) -> Reply) = route("PUT", path, public, false, handler)
    fun delete(path: String, public: Boolean = false, handler: (Call) -> Reply) = route("DELETE", path, public, false, handler)
    /** A route at the root of the host (the Auth0 tenant), never checked for a backend token. */
    fun root(method: String, path: String, handler: (Call) -> Reply) = route(method, path, true, true, handler)

    init {
        Auth0Tenant.install(this)
        IdentityApi.install(this)
        NotificationApi.install(this)
        LookupsApi.install(this)
        PrelimApi.install(this)
        ProfileApi.install(this)
        HomeApi.install(this)
        WorkApi.install(this)
        SettingsApi.install(this)
        MessageApi.install(this)
        VerificationApi.install(this)
        LocationApi.install(this)
        JobActionsApi.install(this)
        FormsApi.install(this)
        CertificationsApi.install(this)
        HistoryApi.install(this)
        SectionsApi.install(this)
        ExpertiseApi.install(this)
    }

    // ---- dispatch ----
    private fun handle(ex: HttpExchange) {
        try {
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            val raw = ex.requestBody.readBytes()
            val body = raw.toString(Charsets.UTF_8)
            val path = ex.requestURI.path ?: "/"
            val query = ex.requestURI.rawQuery
            val method = ex.requestMethod.uppercase()
            requests.add(Recorded(method, path, query, headers, body, now()))
            val reply = try {
                synchronized(lock) { respond(method, path, query, headers, body, raw) }
            } catch (e: BadRequest) {
                json(400, jsonOf("isError" to true, "message" to e.message))
            }
            send(ex, reply)
        } catch (t: Throwable) {
            t.printStackTrace()
            try { send(ex, json(500, jsonOf("isError" to true, "message" to t.toString()))) } catch (ignored: Throwable) {}
        } finally {
            ex.close()
        }
    }

    private fun respond(method: String, fullPath: String, query: String?, headers: Map<String, String>, body: String,
                        raw: ByteArray): Reply {
        failures.firstOrNull { fullPath.endsWith(it.pathSuffix) }?.let { f ->
            if (--f.times <= 0) failures.remove(f)
            return json(f.status, jsonOf("error" to "injected_failure", "error_description" to "Injected failure",
                "isError" to true, "message" to "Injected failure"))
        }
        val path = fullPath.trimStart('/')
        val prefix = PREFIXES.firstOrNull { path.startsWith(it) }
        val rest = if (prefix != null) path.removePrefix(prefix) else path
        val bearer = headers["authorization"]?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()
        val q = parseQuery(query)
        if (prefix == LOOKUPS_PREFIX && method == "GET") {
            return LookupsApi.answer(rest.trimEnd('/'), q)
        }
        val segs = rest.trim('/').split('/')
        val candidates = routes.filter { it.root == (prefix == null) && match(it.pattern, segs) != null }
        val r = candidates.filter { it.method == method }.minByOrNull { rt -> rt.pattern.count { it.startsWith("{") } }
            ?: return if (candidates.isEmpty()) json(404, jsonOf("isError" to true, "message" to "No endpoint $method /$path"))
                      else Reply(405, headers = mapOf("Allow" to candidates.joinToString(",") { it.method }))
        val caller = if (prefix != null) bearer?.let { state.contractorForToken(it) } else null
        if (!r.public && caller == null) {
            return Reply(401, headers = mapOf("WWW-Authenticate" to "Bearer error=\"invalid_token\""))
        }
        return r.handler(Call(method, rest, q, headers, body, match(r.pattern, segs)!!, bearer, caller, raw))
    }

    private fun match(pattern: List<String>, segs: List<String>): Map<String, String>? {
        if (pattern.size != segs.size) return null
        val params = HashMap<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segs[i]
            else if (p != segs[i]) return null
        }
        return params
    }

    private fun send(ex: HttpExchange, r: Reply) {
        r.contentType?.let { ex.responseHeaders.set("Content-Type", it) }
        r.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
        val noBody = r.body.isEmpty() || r.status == 204 || r.status == 304 || ex.requestMethod.equals("HEAD", true)
        ex.sendResponseHeaders(r.status, if (noBody) -1 else r.body.size.toLong())
        if (!noBody) ex.responseBody.use { it.write(r.body) }
    }
}

// ---------------------------------------------------------------- answers
fun json(status: Int, body: Any?): Reply =
    Reply(status, StubServer.gson.toJson(toJsonElement(body)).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
fun json(body: Any?): Reply = json(200, body)
fun text(status: Int, body: String, contentType: String = "text/plain; charset=utf-8") =
    Reply(status, body.toByteArray(Charsets.UTF_8), contentType)
fun redirect(location: String) = Reply(302, headers = mapOf("Location" to location))

/** The backend's common envelope: {"result", "isError", "messageCode", "message"} (HTTP 200). */
fun envelope(result: Any?, message: String = "", isError: Boolean = false, messageCode: Int = 0): Reply =
    json(jsonOf("result" to result, "isError" to isError, "messageCode" to messageCode, "message" to message))

// ---------------------------------------------------------------- JSON helpers
fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().apply { pairs.forEach { (k, v) -> add(k, toJsonElement(v)) } }

fun toJsonElement(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Char -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), toJsonElement(x)) } }
    is Iterable<*> -> JsonArray().apply { v.forEach { add(toJsonElement(it)) } }
    is Array<*> -> JsonArray().apply { v.forEach { add(toJsonElement(it)) } }
    else -> StubServer.gson.toJsonTree(v)
}

private fun JsonObject.prim(key: String): JsonPrimitive? = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
fun JsonObject.str(key: String): String? = prim(key)?.asString
fun JsonObject.int(key: String): Int? = prim(key)?.let { p -> if (p.isNumber) p.asDouble.toInt() else p.asString.trim().toDoubleOrNull()?.toInt() }
fun JsonObject.long(key: String): Long? = prim(key)?.let { p -> if (p.isNumber) p.asDouble.toLong() else p.asString.trim().toDoubleOrNull()?.toLong() }
fun JsonObject.bool(key: String): Boolean? = prim(key)?.let { p ->
    if (p.isBoolean) p.asBoolean else when (p.asString.trim().lowercase()) { "true", "1" -> true; "false", "0" -> false; else -> null }
}

internal fun parseBody(body: String, contentType: String?): JsonObject {
    if (body.isBlank()) return JsonObject()
    if (contentType?.startsWith("application/x-www-form-urlencoded", true) == true) {
        return JsonObject().apply { parseQuery(body).forEach { (k, v) -> addProperty(k, v) } }
    }
    val e = try { JsonParser.parseString(body) } catch (x: Exception) { throw BadRequest("Malformed JSON body") }
    return if (e.isJsonObject) e.asJsonObject else throw BadRequest("Expected a JSON object")
}

fun parseQuery(q: String?): Map<String, String> {
    if (q.isNullOrEmpty()) return emptyMap()
    val m = LinkedHashMap<String, String>()
    for (part in q.split('&')) {
        if (part.isEmpty()) continue
        val i = part.indexOf('=')
        val k = URLDecoder.decode(if (i < 0) part else part.substring(0, i), "UTF-8")
        m[k] = if (i < 0) "" else URLDecoder.decode(part.substring(i + 1), "UTF-8")
    }
    return m
}

fun urlEncode(s: String): String = URLEncoder.encode(s, "UTF-8")

// ---------------------------------------------------------------- dates: yyyy-MM-dd'T'HH:mm:ss.SSS in UTC
private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC)
fun isoDate(millis: Long): String = ISO.format(Instant.ofEpochMilli(millis))
/** Reads "yyyy-MM-dd'T'HH:mm:ss[.SSS]" (UTC) or "yyyy-MM-dd"; null when it is neither. */
fun parseIsoDate(s: String): Long? = try {
    if (s.length <= 10) LocalDate.parse(s).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
    else LocalDateTime.parse(s.removeSuffix("Z")).toInstant(ZoneOffset.UTC).toEpochMilli()
} catch (e: Exception) { null }
