package com.zalroro.contractors.view.activity

/**
 * Calls startProfessionalInformationActivity1 on the observer's activity when the delayed post
 * runs.
 */
internal class ProfessionalInfoRunnable(private val observer: PersonalInfoSavedObserver) : Runnable {
    override fun run() {
        observer.activity.startProfessionalInformationActivity1()
    }

}
