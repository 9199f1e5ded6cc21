/*
 * When run, it finishes the activity held by the update observer, which posts it with a 2000 ms
 * delay after a save.
 */
package com.zalroro.contractors.view.activity

internal class ProfileLossTypeExpertiseActivityFinishRunnable(private val profileLossTypeExpertiseActivityUpdateObserver: ProfileLossTypeExpertiseActivityUpdateObserver) : Runnable {

    override fun run() {
        profileLossTypeExpertiseActivityUpdateObserver.activity.finish()
    }
}
