/*
 * Keeps the login token and user in memory, mirrored to private SharedPreferences, and exposes
 * user and unread count as StateFlows. init must run first because prefs is lateinit. It also
 * hands Api a token reader and a hook that clears the session.
 */
package com.galnetix.app.data

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONObject

/** in-memory user/token, SharedPreferences-e persist kore */
object Session {
    private lateinit var prefs: SharedPreferences

    var token: String? = null
        private set
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user
    private val _unread = MutableStateFlow(0)
    val unread: StateFlow<Int> = _unread

    fun init(ctx: Context) {
        prefs = ctx.getSharedPreferences("gh_session", Context.MODE_PRIVATE)
        token = prefs.getString("token", null)
        // An unparsable stored user becomes null instead of crashing startup.
        _user.value = prefs.getString("user", null)
            ?.let { runCatching { User.from(JSONObject(it)) }.getOrNull() }
        // token provider + unauthorized hole auto-logout hook
        Api.tokenProvider = { token }
        Api.onUnauthorized = { clear() }
    }

    fun save(token: String, user: User) {
        this.token = token
        // apply saves asynchronously, while the in-memory values change at once.
        prefs.edit()
            .putString("token", token)
            .putString("user", user.toJson().toString())
            .apply()
        _user.value = user
    }

    fun updateUser(user: User) {
        prefs.edit().putString("user", user.toJson().toString()).apply()
        _user.value = user
    }

    fun setUnread(n: Int) { _unread.value = n }

    fun clear() {
        token = null
        prefs.edit().remove("token").remove("user").apply()
        _user.value = null
        _unread.value = 0
    }

    /**
     * Both are needed, so a restored token with an unparsable user counts as logged out.
     */
    val isLoggedIn: Boolean get() = token != null && _user.value != null

    /**
     * Read straight from prefs on each access; clear leaves this flag untouched.
     */
    var seenWelcome: Boolean
        get() = prefs.getBoolean("seen_welcome", false)
        set(v) { prefs.edit().putBoolean("seen_welcome", v).apply() }
}
