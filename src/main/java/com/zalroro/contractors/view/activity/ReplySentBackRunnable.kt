/*
 * Closes the detail screen when run, through the activity that ReplySentObserver exposes.
 */
package com.zalroro.contractors.view.activity

class ReplySentBackRunnable(private val observer: ReplySentObserver) :
    Runnable {
    override fun run() {
        observer.activity.onBackPressed()
    }

}
