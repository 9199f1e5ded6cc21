/*
 * Only logs the message of the register-device response under the activity's TAG.
 */
package com.zalroro.contractors.view.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.signIn.RegisterDeviceResponse

class SignInRegisterDeviceObserver(private val activity: SignInActivity) :
    Observer<RegisterDeviceResponse> {
    override fun onChanged(registerDeviceResponse: RegisterDeviceResponse) {
        Log.d(activity.TAG, "getRegisterDeviceResponse: ${registerDeviceResponse.message}")
    }
}
