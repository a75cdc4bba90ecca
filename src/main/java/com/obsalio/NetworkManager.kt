package com.obsalio

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Posts backend requests as JSON. A request that cannot be sent (no connection or a server error) is
 * kept by RoomPersistenceAdapter and sent again after the next request that goes through, or at the
 * next start.
 */
class NetworkManager {
    /** The backend base URL: the system property obsalio.backend.url, else the default. */
    val baseUrl: String = System.getProperty(KEY_BACKEND_URL, DEFAULT_BACKEND_URL).let { if (it.endsWith("/")) it else "$it/" }
    private val client: OkHttpClient
    private val persistence by lazy { RoomPersistenceAdapter() }
    private val resending = AtomicBoolean(false)

    init {
        val httpLogger = NMHttpLogger()
        val logging = HttpLoggingInterceptor(httpLogger)
        logging.level = if (httpLogger.isLoggingEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        client = OkHttpClient.Builder().addInterceptor(logging).build()
    }

    /**
     * Sends the request; onResponse gets the answer's JSON object (null when the body is none).
     * Only persistent requests are kept when they fail.
     */
    fun send(request: BackendRequest, persistent: Boolean = true, onResponse: ((JsonObject?) -> Unit)? = null) {
        val httpRequest = Request.Builder()
            .url(baseUrl + request.path)
            .post(request.body.toString().toRequestBody(JSON))
            .build()
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                NMSDKModule.logger.e("Request to ${request.path} failed: ${e.message}")
                if (persistent) persistence.saveObject(request)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        NMSDKModule.logger.e("Request to ${request.path} answered ${it.code}.")
                        // Only server errors are worth sending again; a refused request stays refused.
                        if (persistent && it.code >= 500) persistence.saveObject(request)
                        return
                    }
                    if (request.storageId != -1L) persistence.removeObject(request)
                    val text = it.body?.string().orEmpty()
                    val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
                    onResponse?.invoke(json)
                }
                if (request.storageId == -1L) resendStored()
            }
        })
    }

    /** Sends the kept requests again, one batch at a time. */
    fun resendStored() {
        if (!resending.compareAndSet(false, true)) return
        persistence.fetchObjects(object : RoomPersistenceAdapter.OnFetchCompletedListener {
            override fun onFetchCompleted(objects: List<StorageObject>?) {
                objects?.filterIsInstance<BackendRequest>()?.forEach { send(it) }
                resending.set(false)
            }
        })
    }

    companion object {
        const val KEY_BACKEND_URL = "obsalio.backend.url"
        const val DEFAULT_BACKEND_URL = "https://sdk.news.example/"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
