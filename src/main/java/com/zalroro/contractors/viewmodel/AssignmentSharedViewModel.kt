/*
 * Carries two Boolean flags between screens that share this view model. The getters hand out the
 * same public LiveData instances. The senders set a new value, which active observers of that flag
 * receive.
 */
package com.zalroro.contractors.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AssignmentSharedViewModel : ViewModel() {

    val scheduledUpdated = MutableLiveData<Boolean>()
    val inProgressUpdated = MutableLiveData<Boolean>()

    fun getIsScheduledUpdated(): MutableLiveData<Boolean> {
        return scheduledUpdated
    }


    fun getIsInProgressUpdated(): MutableLiveData<Boolean> {
        return inProgressUpdated
    }

    /**
     * `MutableLiveData.value` must be set on the main thread. An observer that starts later still
     * receives the last value sent.
     */
    fun sendIsScheduledUpdated(isUpdated :Boolean) {
        scheduledUpdated.value = isUpdated
    }

    fun sendIsInProgressUpdated(isUpdated :Boolean) {
        inProgressUpdated.value = isUpdated
    }

    override fun onCleared() {
        super.onCleared()
    }
}
