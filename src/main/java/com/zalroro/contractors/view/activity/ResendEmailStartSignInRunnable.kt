/*
 * Runnable that ResendEmailResponseObserver posts with a delay; it opens sign-in through that
 * observer's activity.
 */
package com.zalroro.contractors.view.activity

class ResendEmailStartSignInRunnable(private val observer: ResendEmailResponseObserver) :
    Runnable {
    override fun run() {
        observer.activity.startSignInActivity()
    }
}
