/*
 * Sends calls to a single PHP endpoint over OkHttp and returns the reply's data object. get, post
 * and multipart only build the request body, and all three pass it to call. call runs on the IO
 * dispatcher, attaches the token and turns any failure into ApiError. baseUrl, tokenProvider and
 * onUnauthorized are read on each call, so changes apply to the next request.
 */
package com.galnetix.app.data

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object Api {

    /**
     * The 120-second write timeout gives large request bodies, such as multipart uploads, time to
     * send.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(40, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()

    /** The server's api.php address; the system property `galnetix.api` points runs and tests at another server. */
    var baseUrl: String = System.getProperty("galnetix.api") ?: "https://apk.portal.example/api.php"

    /** Supplies the session token sent with every call; null when signed out. */
    var tokenProvider: () -> String? = { null }

    /** Called when the server answers 401 for a call that was sent with a token. */
    var onUnauthorized: () -> Unit = {}

    suspend fun get(route: String, params: Map<String, Any?> = emptyMap()): JSONObject =
        call(route, null, params)

    suspend fun post(route: String, body: Map<String, Any?> = emptyMap()): JSONObject {
        // Null values are left out rather than sent as JSON null, and an empty map still POSTs {}.
        val json = JSONObject().apply { body.forEach { (k, v) -> if (v != null) put(k, v) } }
        val req = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return call(route, req, emptyMap())
    }

    suspend fun multipart(
        route: String,
        fields: Map<String, String>,
        file: Pair<Pair<String, RequestBody>, String?>?,
    ): JSONObject {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) -> addFormDataPart(k, v) }
            // file destructures as ((form field name, part body), file name), and the file name
            // may be null.
            file?.let { (fp, fs) -> addFormDataPart(fp.first, fs, fp.second) }
        }.build()
        return call(route, body, emptyMap())
    }

    private suspend fun call(
        route: String,
        body: RequestBody?,
        params: Map<String, Any?>,
    ): JSONObject = withContext(Dispatchers.IO) {
        // The route always goes in the r query parameter, even for POSTs. For example, get("x",
        // mapOf("page" to 2, "q" to "")) gives ?r=x&page=2, with q dropped as empty.
        val url = baseUrl.toHttpUrl().newBuilder().addQueryParameter("r", route).apply {
            params.forEach { (k, v) -> if (v != null && v.toString().isNotEmpty()) addQueryParameter(k, v.toString()) }
        }.build()

        val req = Request.Builder().url(url).header("Accept", "application/json").apply {
            val tok = tokenProvider()
            // The token is sent in both header forms; with no token, neither header is set.
            if (tok != null) { header("X-Api-Token", tok); header("Authorization", "Bearer $tok") }
            if (body != null) post(body)
        }.build()

        try {
            client.newCall(req).execute().use {
                val text = it.body?.string().orEmpty()
                // A body that is not a JSON object, including an empty one, becomes a bad_response
                // error that carries the HTTP status.
                val json = try { JSONObject(text) } catch (e: Exception) {
                    throw ApiError("সার্ভার থেকে সঠিক উত্তর আসেনি (${it.code})", "bad_response", it.code)
                }
                // Success is decided by the ok field, not the HTTP status, so a 200 reply with ok
                // false still throws.
                if (!json.optBoolean("ok")) {
                    val code = json.optString("code", "error")
                    // Only treat as "session expired" when a token was actually sent.
                    if (it.code == 401 && tokenProvider() != null) onUnauthorized()
                    throw ApiError(
                        json.optString("error", "কিছু একটা সমস্যা হয়েছে"),
                        code,
                        it.code,
                    )
                }
                // A successful reply without a data object yields an empty JSONObject, never null.
                json.optJSONObject("data") ?: JSONObject()
            }
        } catch (e: IOException) {
            // ApiError is not an IOException, so the errors thrown above pass through unchanged.
            // Transport failures become code network with status 0.
            throw ApiError("ইন্টারনেট সংযোগ পাওয়া যাচ্ছে না — আবার চেষ্টা করো", "network")
        }
    }
}
