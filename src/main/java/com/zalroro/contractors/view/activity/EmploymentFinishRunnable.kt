/*
 * When run, finishes the activity held by the given EmploymentSavedObserver.
 */
package com.zalroro.contractors.view.activity

class EmploymentFinishRunnable(private val observer: EmploymentSavedObserver) : Runnable {
    override fun run() {
        observer.activity.finish()
    }
}
