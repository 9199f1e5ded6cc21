/*
 * Runnable that finishes the equipment activity held by the update observer when the delayed post
 * fires.
 */
package com.zalroro.contractors.view.activity

internal class ProfileEquipmentsDelayedFinish(
    private val owner: ProfileEquipmentsUpdateObserver
) : Runnable {
    override fun run() {
        owner.activity.finish()
    }
}
