/*
 * Closes the detail screen when run, reaching the activity through the observer that posted it.
 */
package com.zalroro.contractors.view.activity

class DeleteBackRunnable(private val observer: DeleteSuccessObserver) :
    Runnable {
    override fun run() {
        observer.activity.onBackPressed()
    }

}
