// Stands in for the contractor backend's identity service (identityweb/api/): exchanging the Auth0 id token
// for the backend's own token pair, refreshing that pair, the sign-up checks and registration, the
// verification and reset mails, and the app version record. All of these are public (never 401).
package stubs

object IdentityApi {
    private val state get() = StubServer.state

    fun install(s: StubServer) {
        s.post("Auth/sign-in-token", public = true) { signInToken(it) }
        s.post("Auth/refreshtoken", public = true) { refresh(it) }
        s.post("Auth/Email-Exist", public = true) { c ->
            val email = c.str("email")?.trim()?.lowercase()
            if (email.isNullOrEmpty()) envelope(status(false), "Email is required", isError = true, messageCode = 400)
            else envelope(status(state.accounts.containsKey(email) || state.contractor(email)?.registered == true))
        }
        s.post("Registration/contractor-registration", public = true) { register(it) }
        s.post("Auth/send-verification-email", public = true) { c -> mail(c, "verify-email") }
        s.post("Auth/forgot-password-send-link", public = true) { c -> mail(c, "reset-password") }
        s.post("Auth/PhoneNumber-Exist", public = true) { c ->
            val digits = digits(c.str("phoneNumber"))
            if (digits.isEmpty()) envelope(status(false), "Phone number is required", isError = true, messageCode = 400)
            else envelope(status(state.contractors.values.any { it.id != c.caller?.id && digits(it.phoneNumber) == digits }))
        }
        s.get("General/app-build-version", public = true) { c ->
            val type = (c.query["AppType"] ?: c.query.entries.firstOrNull { it.key.equals("apptype", true) }?.value ?: "")
                .trim().uppercase()
            val v = state.appVersions.getOrPut(type) { AppVersion(null, null, 1, 0) }
            v.hitCount++
            json(jsonOf("versionNo" to v.versionNo, "appUrl" to v.appUrl, "maxDistance" to v.maxDistance, "hitCount" to v.hitCount))
        }
    }

    private fun status(b: Boolean) = jsonOf("status" to b)
    private fun digits(s: String?) = s?.filter { it.isDigit() } ?: ""
    private fun error(message: String, code: Int = 401) =
        json(jsonOf("result" to null, "isError" to true, "messageCode" to code, "message" to message))

    /** Body {jwToken}: an id token signed by the Auth0 stand-in. Provisions the contractor on first sight. */
    private fun signInToken(c: Call): Reply {
        val jw = c.str("jwToken")?.takeIf { it.isNotBlank() } ?: return error("Invalid token")
        val claims = StubJwt.verify(jw)?.takeIf { StubJwt.algorithm(jw) == "RS256" } ?: return error("Invalid token")
        if (claims.str("iss") != StubServer.base) return error("Invalid token")
        if ((claims.long("exp") ?: 0) * 1000 <= StubServer.now()) return error("Token expired")
        val email = claims.str("email")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return error("Invalid token")
        val given = claims.str("given_name")
        val family = claims.str("family_name")
        val full = claims.str("name")?.takeIf { it != email }
        val ct = state.contractorOrCreate(email)
        if (ct.firstName.isBlank()) ct.firstName = given ?: full?.substringBefore(' ') ?: ""
        if (ct.lastName.isBlank()) ct.lastName = family ?: full?.substringAfter(' ', "") ?: ""
        ct.registered = true
        if (!ct.active) return error("ACNA|" + (ct.inactiveMessage ?: "Your account is inactive. Please contact support."), 403)
        return json(tokenEnvelope(ct))
    }

    /** Body {accessToken, refreshToken}: a valid unused refresh token gives a new pair; never 401. */
    private fun refresh(c: Call): Reply {
        val rt = state.refreshTokens[c.str("refreshToken") ?: ""]
        val access = c.str("accessToken")?.takeIf { it.isNotEmpty() }
        if (rt == null || rt.used || (access != null && state.accessTokens[access]?.contractorId != rt.contractorId)) {
            return error("Invalid refresh token")
        }
        val ct = state.contractors[rt.contractorId] ?: return error("Invalid refresh token")
        if (!ct.active) return error("ACNA|" + (ct.inactiveMessage ?: "Your account is inactive. Please contact support."), 403)
        rt.used = true
        return json(tokenEnvelope(ct))
    }

    /** Issues a new access/refresh pair for [ct] and answers the sign-in envelope (the shape of SignInTokenResponse). */
    fun tokenEnvelope(ct: Contractor) = run {
        val now = StubServer.now()
        val life = state.tokenLifetimeSeconds
        val token = StubJwt.signHs256(jsonOf("email" to ct.email, "firstName" to ct.firstName, "lastName" to ct.lastName,
            "id" to ct.id.toString(), "iat" to now / 1000, "exp" to now / 1000 + life, "jti" to StubJwt.randomToken(9)))
        state.accessTokens[token] = IssuedToken(token, ct.id, now, now + life * 1000)
        val refresh = StubJwt.randomToken(32)
        state.refreshTokens[refresh] = RefreshToken(refresh, ct.id, token, now)
        jsonOf("isError" to false, "messageCode" to 0, "message" to "",
            "result" to jsonOf(
                "accessToken" to jsonOf("token" to token, "expiresIn" to life, "firstName" to ct.firstName,
                    "lastName" to ct.lastName, "prelimStatusID" to ct.prelimStatus, "contractorType" to ct.contractorType,
                    "profileImageID" to ct.profileImageID, "id" to ct.id),
                "refreshToken" to refresh, "status" to true, "firstName" to ct.firstName, "lastName" to ct.lastName))
    }

    /** Body {phoneNumber, city, state, zipCode, email}: makes the backend record for a new Auth0 user. */
    private fun register(c: Call): Reply {
        val email = c.str("email")?.trim()?.lowercase()
        if (email.isNullOrEmpty()) return envelope(status(false), "Email is required", isError = true, messageCode = 400)
        if (state.contractor(email)?.registered == true) {
            return envelope(status(false), "This email is already registered", isError = true, messageCode = 409)
        }
        val ct = state.contractorOrCreate(email)
        val acct = state.accounts[email]
        if (ct.firstName.isBlank()) ct.firstName = acct?.givenName ?: ""
        if (ct.lastName.isBlank()) ct.lastName = acct?.familyName ?: ""
        c.str("phoneNumber")?.let { ct.phoneNumber = digits(it) }
        c.str("city")?.let { ct.city = it }
        c.str("state")?.let { ct.state = it }
        c.int("zipCode")?.let { ct.zipCode = it }
        ct.registered = true
        return envelope(status(true), "Registration successful")
    }

    /** Body {email}: mails a verification link (unverified users) or a password reset link. */
    private fun mail(c: Call, kind: String): Reply {
        val email = c.str("email")?.trim()?.lowercase()
        if (email.isNullOrEmpty()) return envelope(status(false), "Please enter your email", isError = true, messageCode = 400)
        val acct = state.accounts[email]
            ?: return envelope(status(false), "No account was found for this email", isError = true, messageCode = 404)
        if (kind == "verify-email" && acct.verified) {
            return envelope(status(false), "This email is already verified. Please sign in.", isError = true, messageCode = 409)
        }
        state.sendMail(email, kind, "backend")
        return envelope(status(true), if (kind == "verify-email") "Verification email sent" else "Password reset link sent to your email")
    }
}
