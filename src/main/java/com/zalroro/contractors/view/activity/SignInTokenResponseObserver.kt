/*
 * Finishes sign-in from the backend token response. On success it registers the device for push,
 * stores tokens and profile fields in PrefUtils, and routes by the stored page number. On failure
 * it shows a dialog for ACNA-tagged messages and a snackbar for untagged ones.
 */
package com.zalroro.contractors.view.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showDialog
import com.zalroro.contractors.utils.showSnackbar

class SignInTokenResponseObserver(val activity: SignInActivity) : Observer<SignInTokenResponse> {
    override fun onChanged(signInTokenResponse: SignInTokenResponse) {
        activity.dialog.dismiss()
        if (!signInTokenResponse.isError) {
            val decoded = activity.decoded(signInTokenResponse.result.accessToken.token)
            if (decoded != null)
                Log.d("TokenDetail", decoded)
            // Device registration body: platform fcm, the stored Firebase key as deviceToken and
            // userType Contractor; SignInRegisterDeviceObserver only logs the reply.
            val jsonObject = JsonObject()
            jsonObject.addProperty("platform", "fcm")
            jsonObject.addProperty("deviceToken", PrefUtils.getFirebaseKey(activity))
            jsonObject.addProperty("userType", "Contractor")
            activity.authViewModel.callRegisterDevice(jsonObject)
            PrefUtils.storeToken(activity, signInTokenResponse.result.accessToken.token)
            PrefUtils.storeRefreshToken(activity, signInTokenResponse.result.refreshToken)
            // prelimStatusID is stored as a string, so 3 becomes "3" and is read back below as
            // pageNo.
            PrefUtils.storePageNo(
                activity,
                "${signInTokenResponse.result.accessToken.prelimStatusID}"
            )
            PrefUtils.storeUserName(activity, signInTokenResponse.result.accessToken.firstName)
            PrefUtils.storeUserLastName(activity, signInTokenResponse.result.accessToken.lastName)
            PrefUtils.storeContractorType(
                activity,
                signInTokenResponse.result.accessToken.contractorType
            )
            PrefUtils.storeImageProfileId(
                activity,
                signInTokenResponse.result.accessToken.profileImageID
            )
            val pageNo = PrefUtils.getPageNo(activity)

            Log.d(activity.TAG, "pageNo: ${pageNo}")
            // Values "1" to "4" pick personal info, professional info 1, professional info 2 or
            // profile; any other value starts nothing.
            if (pageNo == "1") {
                activity.startPersonalInformationActivity()
            } else if (pageNo == "2") {
                activity.startProfessionalInformationActivity1()
            } else if (pageNo == "3") {
                activity.startProfessionalInformationActivity2()
            } else if (pageNo == "4") {
                activity.startProfileActivity()
            }
        } else {
            // "ACNA | Not approved" splits into ["ACNA ", " Not approved"]. The trimmed first part
            // matches, ignoring case, and the untrimmed second part goes to the dialog; a pipe
            // message with another prefix shows nothing.
            if (signInTokenResponse.message.contains("|")) {
                val split = signInTokenResponse.message.split("|")
                if (split.isNotEmpty() && split[0].trim().equals("ACNA", true)) {
                    showDialog(activity, split[1])
                }

            } else {
                showSnackbar(activity.getView(), signInTokenResponse.message)
            }
        }
    }
}
