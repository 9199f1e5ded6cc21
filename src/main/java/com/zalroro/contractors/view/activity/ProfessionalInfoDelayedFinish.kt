/*
 * Runnable that, when run, opens the next professional-information screen through the activity
 * held by the post observer.
 */
package com.zalroro.contractors.view.activity

internal class ProfessionalInfoDelayedFinish(
    private val owner: ProfessionalInfoPostObserver
) : Runnable {
    override fun run() {
        owner.activity.startProfessionalInformationActivity2()
    }
}
