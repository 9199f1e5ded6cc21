/*
 * Finishes the observer's activity when run; the update observer posts it 2000 ms after a
 * successful save.
 */
package com.zalroro.contractors.view.activity

internal class ProfileSoftwareKnowledgeActivityFinishRunnable(private val observer: ProfileSoftwareKnowledgeActivityUpdateObserver) : Runnable {

    override fun run() {
        observer.activity.finish()
    }
}
