/*
 * Checks what Session keeps in preferences and how a 401 reply is handled. Each test calls
 * Session.init before anything else. meStatus calls Repo.me and returns the status of the ApiError
 * it throws; it fails if the call throws no ApiError.
 */
package com.galnetix.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnetix.app.data.Api
import com.galnetix.app.data.ApiError
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.data.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session kept in preferences, and the sign-out on a 401 answer. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val server = StubServer()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val user = User(9, "রহিম", "r@example.com", null, null, "user")

    private fun meStatus() = (runCatching { runBlocking { Repo.me() } }.exceptionOrNull() as ApiError).status

    @Test
    fun savedSessionIsRestoredByInit() {
        Session.init(ctx)
        Session.save("tok-1", user)
        // A second init reloads the token and user from preferences, so the pair survives a
        // restart.
        Session.init(ctx)
        assertEquals("tok-1" to user, Session.token to Session.user.value)
    }

    @Test
    fun a401WithTokenSignsOutButWithoutTokenDoesNot() {
        Session.init(ctx)
        Session.save("unknown-token", user)
        assertEquals(401, meStatus())
        // A 401 while a token is held clears both the token and the user, and the clearing is
        // stored: init afterwards still finds no login.
        assertEquals(null to null, Session.token to Session.user.value)
        Session.init(ctx)
        assertFalse(Session.isLoggedIn)

        var called = false
        // With no token left, another 401 must not call onUnauthorized.
        Api.onUnauthorized = { called = true }
        assertEquals(401, meStatus())
        assertFalse(called)
        assertNull(Session.token)
    }
}
