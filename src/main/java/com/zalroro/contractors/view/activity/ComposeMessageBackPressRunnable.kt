/*
 * Presses back on the compose activity, reached through the send-result observer that holds it.
 */
package com.zalroro.contractors.view.activity

class ComposeMessageBackPressRunnable(private val obs: ComposeMessageSendResultObserver): Runnable{

        override fun run() {
            obs.activity.onBackPressed()
        }

}
