/*
 * Shares two Boolean flags between screens using one view model instance. The getters return the
 * public LiveData objects themselves. The senders post new values to active observers.
 */
package com.zalroro.contractors.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class JobSharedViewModel : ViewModel() {

    val matchedUpdated = MutableLiveData<Boolean>()
    val saveUpdated = MutableLiveData<Boolean>()

    fun getIsMatchedUpdated(): MutableLiveData<Boolean> {
        return matchedUpdated
    }


    fun getIsSavedUpdated(): MutableLiveData<Boolean> {
        return saveUpdated
    }

    /**
     * Setting `value` must happen on the main thread. Observers that attach later receive this
     * last value.
     */
    fun sendIsMatchedUpdated(isUpdated :Boolean) {
        matchedUpdated.value = isUpdated
    }

    fun sendIsSavedUpdated(isUpdated :Boolean) {
        saveUpdated.value = isUpdated
    }

    override fun onCleared() {
        super.onCleared()
    }
}
