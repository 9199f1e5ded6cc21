// Stands in for the Auth0 tenant (the sign-in service) as the Auth0.Android 1.29.0 client uses it: password
// login (/oauth/token with the password-realm or password grant, legacy /oauth/ro), web login (/authorize,
// which plays the browser page and approves at once, then /oauth/token with the authorization_code grant and
// PKCE), sign-up and password reset of the database connection, /userinfo, the JWKS, logout, and the links
// its mails carry. Written from what that client sends and parses, not from any real tenant.
package stubs

object Auth0Tenant {
    const val DB_CONNECTION = "Username-Password-Authentication"
    private const val PASSWORD_REALM = "http://auth0.com/oauth/grant-type/password-realm"
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.root("POST", "oauth/token") { token(it) }
        s.root("POST", "oauth/ro") { c -> clientId(c)?.let { passwordGrant(c, it) } ?: missing("client_id") }
        s.root("GET", "authorize") { authorize(it) }
        s.root("POST", "dbconnections/signup") { signup(it) }
        s.root("POST", "dbconnections/change_password") { changePassword(it) }
        s.root("GET", "userinfo") { userinfo(it) }
        s.root("GET", ".well-known/jwks.json") { json(StubJwt.jwks()) }
        s.root("GET", ".well-known/openid-configuration") { openidConfiguration() }
        // Real Auth0 only redirects to a returnTo listed among the tenant's allowed logout URLs
        // and refuses any other. This stub redirects to any returnTo it is given.
        s.root("GET", "v2/logout") { c -> c.query["returnTo"]?.let { redirect(it) } ?: text(200, "OK") }
        s.root("GET", "tickets/email-verification") { verifyEmailLink(it) }
        s.root("POST", "tickets/password-change") { changePasswordLink(it) }
    }

    private fun base() = StubServer.base ?: "/"
    private fun tokenError(status: Int, error: String, description: String) =
        json(status, jsonOf("error" to error, "error_description" to description))
    private fun missing(param: String) = tokenError(400, "invalid_request", "Missing required parameter: $param")
    private fun clientId(c: Call) = c.str("client_id")?.takeIf { it.isNotBlank() }

    // ---------------------------------------------------------------- /oauth/token
    private fun token(c: Call): Reply {
        val clientId = clientId(c) ?: return missing("client_id")
        return when (val grant = c.str("grant_type")) {
            PASSWORD_REALM, "password" -> passwordGrant(c, clientId)
            "authorization_code" -> codeGrant(c, clientId)
            "refresh_token" -> refreshGrant(c, clientId)
            null -> missing("grant_type")
            else -> tokenError(403, "unsupported_grant_type", "Unsupported grant type: $grant")
        }
    }

    /** Email and password checked against the database users; an unverified email is refused. */
    private fun passwordGrant(c: Call, clientId: String): Reply {
        val email = c.str("username")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return missing("username")
        val password = c.str("password") ?: return missing("password")
        val realm = c.str("realm") ?: c.str("connection")
        val acct = state.accounts[email]
        if (acct == null || acct.password == null || acct.password != password ||
            (acct.connection != null && realm != null && realm != acct.connection)) {
            return tokenError(403, "invalid_grant", "Wrong email or password.")
        }
        // A new Auth0 tenant lets a user with an unverified email get tokens unless a rule or
        // action blocks it. This stub refuses every unverified account with 401 and
        // state.verificationMessage.
        if (!acct.verified) return tokenError(401, "unauthorized", state.verificationMessage)
        return issue(acct.identity(), clientId, c.str("scope") ?: "openid", null)
    }

    private fun codeGrant(c: Call, clientId: String): Reply {
        val codeValue = c.str("code") ?: return missing("code")
        val code = state.authCodes[codeValue]
        if (code == null || code.used || code.expiresAt <= StubServer.now() || code.clientId != clientId) {
            return tokenError(403, "invalid_grant", "Invalid authorization code")
        }
        code.used = true
        if (c.str("redirect_uri") != code.redirectUri) return tokenError(403, "invalid_grant", "Redirect URI mismatch")
        if (code.codeChallenge != null) {
            val verifier = c.str("code_verifier") ?: return missing("code_verifier")
            val expected = if (code.codeChallengeMethod == "plain") verifier
                           else StubJwt.b64(StubJwt.sha256(verifier.toByteArray(Charsets.US_ASCII)))
            if (expected != code.codeChallenge) return tokenError(403, "invalid_grant", "Failed to verify code verifier")
        }
        return issue(code.identity, clientId, code.scope, code.nonce)
    }

    private fun refreshGrant(c: Call, clientId: String): Reply {
        val rt = state.auth0Tokens[c.str("refresh_token") ?: return missing("refresh_token")]
        if (rt == null || !rt.refresh || rt.clientId != clientId) return tokenError(403, "invalid_grant", "Unknown or invalid refresh token.")
        val fresh = state.account(rt.identity.email)?.takeIf { it.userId == rt.identity.sub }?.identity() ?: rt.identity
        return issue(fresh, clientId, rt.scope, null, keepRefresh = rt.token)
    }

    /** Credentials as the client parses them: access_token, id_token, token_type, expires_in, scope[, refresh_token]. */
    private fun issue(id: Identity, clientId: String, scope: String, nonce: String?, keepRefresh: String? = null): Reply {
        val now = StubServer.now()
        val life = state.auth0TokenLifetimeSeconds
        val claims = jsonOf("iss" to base(), "sub" to id.sub, "aud" to clientId, "iat" to now / 1000,
            "exp" to now / 1000 + life, "email" to id.email, "email_verified" to id.emailVerified, "name" to id.name,
            "given_name" to id.givenName, "family_name" to id.familyName, "nickname" to id.email.substringBefore('@'))
        if (nonce != null) claims.addProperty("nonce", nonce)
        val access = StubJwt.randomToken()
        state.auth0Tokens[access] = Auth0Token(access, id, clientId, scope, now + life * 1000, false)
        val body = jsonOf("access_token" to access, "id_token" to StubJwt.signRs256(claims), "scope" to scope,
            "expires_in" to life, "token_type" to "Bearer")
        if (keepRefresh != null || scope.split(' ').contains("offline_access")) {
            val refresh = keepRefresh ?: StubJwt.randomToken().also {
                state.auth0Tokens[it] = Auth0Token(it, id, clientId, scope, Long.MAX_VALUE, true)
            }
            if (keepRefresh == null) body.addProperty("refresh_token", refresh)
        }
        return json(body)
    }

    // ---------------------------------------------------------------- /authorize (the browser page)
    /**
     * Approves at once: redirects to redirect_uri with ?code=&state=. The user is the seeded social account of
     * `connection` ("google-oauth2", "apple"), else the verified database user named by `login_hint`.
     */
    private fun authorize(c: Call): Reply {
        val q = c.query
        // Real Auth0 refuses a redirect_uri that is not among the application's allowed callback
        // URLs. This stub accepts any redirect_uri and sends the code there.
        val redirectUri = q["redirect_uri"] ?: return text(400, "Missing required parameter: redirect_uri")
        val clientId = q["client_id"] ?: return text(400, "Missing required parameter: client_id")
        fun back(vararg params: Pair<String, String>): Reply {
            val all = params.toList() + listOfNotNull(q["state"]?.let { "state" to it })
            val sep = if (redirectUri.contains('?')) "&" else "?"
            return redirect(redirectUri + sep + all.joinToString("&") { (k, v) -> "$k=${urlEncode(v)}" })
        }
        if (q["response_type"]?.split(' ')?.contains("code") != true) {
            return back("error" to "unsupported_response_type", "error_description" to "Unsupported response type: ${q["response_type"]}")
        }
        val connection = q["connection"]
        val identity = state.social[connection ?: ""]?.identity()
            ?: state.account(q["login_hint"])?.takeIf { it.verified }?.identity()
            ?: return back("error" to "access_denied",
                "error_description" to if (connection != null) "No $connection account is set up" else "No user signed in")
        val code = StubJwt.randomToken()
        state.authCodes[code] = AuthCode(code, identity, clientId, redirectUri, q["code_challenge"],
            q["code_challenge_method"], q["nonce"], q["scope"] ?: "openid", StubServer.now() + 10 * 60 * 1000)
        return back("code" to code)
    }

    // ---------------------------------------------------------------- database connection
    private fun signupError(code: String, description: String) =
        json(400, jsonOf("name" to "BadRequestError", "code" to code, "description" to description, "statusCode" to 400))

    /** Creates an unverified user and mails a verification link; answers {_id, email, email_verified[, username]}. */
    private fun signup(c: Call): Reply {
        if (clientId(c) == null) return signupError("invalid_request", "Missing required parameter: client_id")
        val email = c.str("email")?.trim()?.lowercase()
        val password = c.str("password")
        // Real Auth0 also checks the password against the connection's password policy and answers
        // invalid_password when it is too weak. Here any non-empty password passes.
        if (email.isNullOrEmpty() || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) || password.isNullOrEmpty()) {
            return signupError("invalid_signup", "Invalid sign up")
        }
        if (state.accounts.containsKey(email)) return signupError("user_exists", "The user already exists.")
        val meta = c.json.get("user_metadata")?.takeIf { it.isJsonObject }?.asJsonObject
        fun name(vararg keys: String) = keys.firstNotNullOfOrNull { c.str(it) ?: meta?.str(it) }
        val acct = Account(email, password, false, "auth0|" + StubJwt.b64(StubJwt.sha256(email.toByteArray())).take(24)).apply {
            givenName = name("given_name", "firstName", "first_name")
            familyName = name("family_name", "lastName", "last_name")
            // Real Auth0 refuses a signup without the connection parameter. This stub accepts it
            // and leaves the account's connection null.
            connection = c.str("connection")
            userMetadata = meta
        }
        state.accounts[email] = acct
        state.sendMail(email, "verify-email", "auth0")
        val out = jsonOf("_id" to acct.userId.substringAfter('|'), "email" to email, "email_verified" to false)
        c.str("username")?.let { out.addProperty("username", it) }
        meta?.let { out.add("user_metadata", it) }
        return json(out)
    }

    private fun changePassword(c: Call): Reply {
        if (clientId(c) == null) return json(400, jsonOf("error" to "invalid_request", "error_description" to "Missing required parameter: client_id"))
        val email = c.str("email")?.trim()?.lowercase() ?: return json(400, jsonOf("error" to "invalid_request", "error_description" to "Missing required parameter: email"))
        if (state.accounts.containsKey(email)) state.sendMail(email, "reset-password", "auth0")
        return text(200, "We've just sent you an email to reset your password.")
    }

    private fun userinfo(c: Call): Reply {
        val t = c.bearer?.let { state.auth0Tokens[it] }
        if (t == null || t.refresh || t.expiresAt <= StubServer.now()) return text(401, "Unauthorized")
        val id = state.account(t.identity.email)?.takeIf { it.userId == t.identity.sub }?.identity() ?: t.identity
        return json(jsonOf("sub" to id.sub, "user_id" to id.sub, "email" to id.email, "email_verified" to id.emailVerified,
            "name" to id.name, "given_name" to id.givenName, "family_name" to id.familyName,
            "nickname" to id.email.substringBefore('@'), "identities" to listOf(jsonOf("connection" to id.connection,
                "provider" to if (id.connection == DB_CONNECTION || !id.sub.contains('|')) "auth0" else id.sub.substringBefore('|'),
                "user_id" to id.sub.substringAfter('|'), "isSocial" to (id.connection in state.social.keys)))))
    }

    private fun openidConfiguration(): Reply = json(jsonOf("issuer" to base(),
        "authorization_endpoint" to base() + "authorize", "token_endpoint" to base() + "oauth/token",
        "userinfo_endpoint" to base() + "userinfo", "jwks_uri" to base() + ".well-known/jwks.json",
        "end_session_endpoint" to base() + "v2/logout", "id_token_signing_alg_values_supported" to listOf("RS256"),
        "response_types_supported" to listOf("code"), "code_challenge_methods_supported" to listOf("S256", "plain")))

    // ---------------------------------------------------------------- the links the mails carry
    private fun ticket(c: Call, kind: String): Ticket? =
        state.tickets[c.query["ticket"] ?: c.str("ticket") ?: ""]?.takeIf { it.kind == kind && !it.used }

    private fun verifyEmailLink(c: Call): Reply {
        val t = ticket(c, "verify-email") ?: return text(400, "This link is invalid or has already been used.")
        val acct = state.accounts[t.email] ?: return text(404, "User not found.")
        t.used = true
        acct.verified = true
        return text(200, "Your email was verified. You can continue using the application.")
    }

    /** Body {ticket, password} (JSON or form). */
    private fun changePasswordLink(c: Call): Reply {
        val t = ticket(c, "reset-password") ?: return text(400, "This link is invalid or has already been used.")
        val password = c.str("password")?.takeIf { it.isNotEmpty() } ?: return text(400, "Missing password.")
        val acct = state.accounts[t.email] ?: return text(404, "User not found.")
        t.used = true
        acct.password = password
        return text(200, "Your password has been changed successfully.")
    }
}

