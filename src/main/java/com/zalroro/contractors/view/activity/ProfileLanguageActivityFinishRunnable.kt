/*
 * Finishes the observer's activity when run; the language update observer posts it after a delay.
 */
package com.zalroro.contractors.view.activity

internal class ProfileLanguageActivityFinishRunnable(private val observer: ProfileLanguageActivityUpdateObserver) : Runnable {

    override fun run() {
        observer.activity.finish()
    }
}
