/*
 * Mutable user fields that default to empty strings; id is kept as a String here.
 */
package com.zalroro.contractors.model.signIn

class DecodeToken {
    var email: String = ""

    var firstName: String = ""

    var lastName: String = ""

    var id: String = ""
}
