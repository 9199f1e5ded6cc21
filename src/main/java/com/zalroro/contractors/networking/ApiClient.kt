/*
 * Builds five lazily created Retrofit proxies of ApiInterface, each bound to a different service
 * path under one backend host. A single OkHttpClient carries the timeouts, interceptor chain and
 * logging, and every Retrofit builder reuses it with a Gson converter. Callers read a property or
 * its matching accessor function; the first read builds that proxy, and later reads return the
 * same object.
 */
package com.zalroro.contractors.networking

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
  /**
   * Seconds, applied separately to connect, read and write.
   */
  private const val REQUEST_TIMEOUT = 60L

  /** The backend host; the setting `contractors.api.host` points it elsewhere (the stub server in tests). */
  private val host: String = System.getProperty("contractors.api.host", "https://api.backend.example/")

  /**
   * setLevel changes this same interceptor and returns it, so the level in effect is whichever
   * call ran last, including the one in the client builder below.
   */
  private val logging = HttpLoggingInterceptor()
      .setLevel(HttpLoggingInterceptor.Level.BASIC)
      .setLevel(HttpLoggingInterceptor.Level.HEADERS)
      .setLevel(HttpLoggingInterceptor.Level.BODY)

  /**
   * One client is shared by all five Retrofit instances below, so they share timeouts,
   * interceptors and connections.
   */
  private val httpClient = OkHttpClient.Builder()
      .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
      .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
      .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
      .addInterceptor(NetworkConnectionInterceptor())
      .addInterceptor(CustomInterceptor())
      .addInterceptor(logging.setLevel(HttpLoggingInterceptor.Level.BASIC))
      .build()

  /**
   * Built on first access only; Kotlin's default lazy is synchronized, so concurrent first reads
   * get one instance.
   */
  val getInstance: ApiInterface by lazy {
    // The host must end with "/", because each service path is appended to it directly.
    val retrofit = Retrofit.Builder()
        .baseUrl("  " + host + "adjusterread/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    // The five proxies share the ApiInterface type and differ only in base URL, so a call resolves
    // against whichever instance it is made on.
    retrofit.create(ApiInterface::class.java)
  }

  val instance: ApiInterface by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl(" " + host + "identityweb/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }

  val lookpsInstance: ApiInterface by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl(host + "contentread/v1/lookups/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }


  val postInstance: ApiInterface by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl("  " + host + "adjustercommand/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }

  val postInstanceNotification: ApiInterface by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl("  " + host + "commonnotification/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }

  /** Java-style accessors, as the repositories call them. */
  @JvmName("getGetInstanceApi") fun getGetInstance(): ApiInterface = getInstance
  /**
   * The JvmName renames avoid JVM signature clashes with the property getters, such as
   * getInstance() for the instance property.
   */
  @JvmName("getInstanceApi") fun getInstance(): ApiInterface = instance
  @JvmName("getLookpsInstanceApi") fun getLookpsInstance(): ApiInterface = lookpsInstance
  @JvmName("getPostInstanceApi") fun getPostInstance(): ApiInterface = postInstance
  @JvmName("getPostInstanceNotificationApi") fun getPostInstanceNotification(): ApiInterface = postInstanceNotification
}
