/*
 * IOException with a fixed message, thrown when no network is found.
 */
package com.zalroro.contractors.networking

import java.io.IOException

class NoConnectivityException : IOException() {

    override val message: String?
        get() = "No Internet Connection"

}
