/*
 * Receives a loaded profile setting, stores it and its province ID on the edit activity, requests
 * the state list, fills the form and dismisses the loading dialog.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.ProfileSettingModel

class ProfileSettingObserver internal constructor(
    private val activity: EditPersonalInfoAccountSettingActivity)
    : Observer<ProfileSettingModel> {

    override fun onChanged(response: ProfileSettingModel) {
        activity.profileSettingResponse = response
        activity.provinceID = response.provinceID
        // The province ID is stored first so that StatesObserver can match it when the state list
        // arrives.
        activity.prelimViewModel.callGetSatesApi()
        activity.setData(response)
        activity.dialog.dismiss()
    }
}
