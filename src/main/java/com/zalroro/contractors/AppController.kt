package com.zalroro.contractors

import android.app.Application

/**
 * The application. Networking and services reach the application context through getInstance().
 */
class AppController : Application() {

    override fun onCreate() {
        super.onCreate()
        mInstance = this
    }

    companion object {
        private lateinit var mInstance: AppController

        @JvmStatic
        fun getInstance(): AppController = mInstance
    }
}
