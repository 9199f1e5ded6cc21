/*
 * Finishes the activity held by the given XactwareUpdateObserver when run.
 */
package com.zalroro.contractors.view.activity

class XactwareFinishRunnable internal constructor(
    private val observer: XactwareUpdateObserver): Runnable {

    override fun run() {
        observer.activity.finish()
    }
}
