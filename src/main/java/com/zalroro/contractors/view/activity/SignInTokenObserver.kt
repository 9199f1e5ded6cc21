/*
 * Completes sign-in from the app's token response. It hides the progress dialog, stores the access
 * and refresh tokens and the profile fields through PrefUtils, then opens the screen for the
 * user's saved registration stage. On an error response it only shows the server's message.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

class SignInTokenObserver(
    private val signUpActivity: SignUpActivity
): Observer<SignInTokenResponse> {

    override fun onChanged(response: SignInTokenResponse?) {
        signUpActivity.dialog.dismiss()
        if (!response!!.isError) {
            PrefUtils.storeToken(signUpActivity, response.result.accessToken.token)
            PrefUtils.storeRefreshToken(signUpActivity, response.result.refreshToken)
            // prelimStatusID is stored as a string page number and read back below to choose the
            // next screen.
            PrefUtils.storePageNo(signUpActivity, response.result.accessToken.prelimStatusID.toString())
            PrefUtils.storeUserName(signUpActivity, response.result.accessToken.firstName)
            PrefUtils.storeUserLastName(signUpActivity, response.result.accessToken.lastName)
            PrefUtils.storeContractorType(signUpActivity, response.result.accessToken.contractorType)
            PrefUtils.storeImageProfileId(signUpActivity, response.result.accessToken.profileImageID)
            val page = PrefUtils.getPageNo(signUpActivity)
            // Page 1 opens personal information, 2 and 3 open the two professional-information
            // steps, and 4 opens the profile. For example, prelimStatusID 3 is stored as "3" and
            // opens the second professional step. Any other value leaves the user on this screen.
            if (page == "1") {
                signUpActivity.startPersonalInformationActivity()
            } else if (page.equals("2")) {
                signUpActivity.startProfessionalInformationActivity1()
            } else if (page.equals("3")) {
                signUpActivity.startProfessionalInformationActivity2()
            } else if (page.equals("4")) {
                signUpActivity.startProfileActivity()
            }
        } else {showSnackbar(signUpActivity.view, response.message)}
    }

}
