/*
 * Triggers back navigation on the activity held by the given upload-image observer whenever it
 * runs.
 */
package com.zalroro.contractors.view.activity

class BackPressRunnable(private val dataResponseObserver: UploadImageActivityUpdateDataResponseObserver) : Runnable {
    override fun run() {
        dataResponseObserver.activity.onBackPressed()
    }
}
