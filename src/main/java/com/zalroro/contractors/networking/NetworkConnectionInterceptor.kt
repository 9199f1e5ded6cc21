/*
 * Fails each request early when the device has no Wi-Fi or cellular network, before anything is
 * sent. intercept asks isNetworkConnected, which uses the NetworkInfo path below API 23 and the
 * network capabilities path from API 23 on. When no network is found it throws
 * NoConnectivityException, which is an IOException, so callers get it through the usual I/O
 * failure route.
 */
package com.zalroro.contractors.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.zalroro.contractors.AppController

import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor : Interceptor {
    private var mContext: Context = AppController.getInstance()
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isNetworkConnected()) {
            throw NoConnectivityException()
        } else {
            // The copied builder changes nothing, so the request goes on exactly as it came.
            val builder = chain.request().newBuilder()
            return chain.proceed(builder.build())
        }
    }

    private fun isConnected(): Boolean {
        val connectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return (activeNetwork != null && activeNetwork.isConnected)
    }

    private fun isNetworkConnected(): Boolean {

        val connectivityManager = mContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  // activeNetwork needs API 23
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null) {
                // Ethernet, VPN and other network types count as offline here, even when they are
                // connected.
                return activeNetworkInfo.isConnected && (
                        activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
            }
        } else { // API 23 and higher
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val nc = connectivityManager.getNetworkCapabilities(network)
                // Only the transport is checked here, not whether internet access was validated,
                // so Wi-Fi with no internet access still passes.
                return nc!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                )
            }
        }
        // Reached when there is no active network on either path.
        return false
    }
}
