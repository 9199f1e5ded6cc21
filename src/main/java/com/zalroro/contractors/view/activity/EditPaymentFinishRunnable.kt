/*
 * Finishes the payment edit activity, reached through the observer that holds it.
 */
package com.zalroro.contractors.view.activity

class EditPaymentFinishRunnable(private val obs: EditPaymentUpdateResultObserver): Runnable{

    override fun run() {
        obs.activity.finish()
    }

}
