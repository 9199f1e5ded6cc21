/*
 * Subclass that lets Gson be given the full DecodeToken type as a TypeToken.
 */
package com.zalroro.contractors.view.activity

import com.google.gson.reflect.TypeToken
import com.zalroro.contractors.model.signIn.DecodeToken

class SignInDecodeTokenType : TypeToken<DecodeToken>()
