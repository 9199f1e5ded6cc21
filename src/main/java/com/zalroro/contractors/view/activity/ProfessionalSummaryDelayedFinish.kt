/*
 * Runnable that finishes the summary activity held by the save observer when the delayed post
 * fires.
 */
package com.zalroro.contractors.view.activity

internal class ProfessionalSummaryDelayedFinish(
    private val owner: ProfessionalSummarySaveObserver
) : Runnable {
    override fun run() {
        owner.activity.finish()
    }
}
