/*
 * Finishes the activity held by the given SaveResultObserver when run.
 */
package com.zalroro.contractors.view.activity

class SaveResultFinisher(private val observer: SaveResultObserver) : Runnable {
    override fun run() {
        observer.activity.finish()
    }
}
