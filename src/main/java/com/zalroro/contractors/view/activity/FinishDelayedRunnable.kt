/*
 * Finishes the observer's activity when run; BackgroundCheckSuccessObserver posts it with a
 * two-second delay.
 */
package com.zalroro.contractors.view.activity

internal class FinishDelayedRunnable(private val observer: BackgroundCheckSuccessObserver) :
    Runnable {
    override fun run() {
        observer.activity.finish()
    }
}
