package unnamed

import com.zalroro.contractors.networking.CustomInterceptor
import com.zalroro.contractors.networking.NetworkConnectionInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
  private const val REQUEST_TIMEOUT = 60L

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
  val getInstance: ApiInterface? by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl("  https://api.backend.example/adjusterread/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }

  val instance: ApiInterface? by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl(" https://api.backend.example/identityweb/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }

  val lookpsInstance: ApiInterface? by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl("https://api.backend.example/contentread/v1/lookups/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }


  val postInstance: ApiInterface? by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl("  https://api.backend.example/adjustercommand/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }

  val postInstanceNotification: ApiInterface? by lazy {
    val retrofit = Retrofit.Builder()
        .baseUrl("  https://api.backend.example/commonnotification/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        .build()

    retrofit.create(ApiInterface::class.java)
  }
}
