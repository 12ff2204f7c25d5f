/*
 * Exercises the shared Api object against the StubServer rule: a plain read, a failed login, a
 * rejected token, a base URL that isn't the API, and an unreachable host. It then checks that
 * Repo's models read the course, page and lesson answers. Api keeps global settings
 * (tokenProvider, onUnauthorized, baseUrl) that each step sets before its call, so the steps
 * depend on their order.
 */
package com.galnetix.app

import com.galnetix.app.data.Api
import com.galnetix.app.data.ApiError
import com.galnetix.app.data.Repo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Api's envelope handling and the models' parsing of what the server sends. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @get:Rule val server = StubServer()

    /**
     * Returns the ApiError the block throws; a block that succeeds yields null, and a different
     * exception makes the cast throw, so either case fails the test.
     */
    private fun fails(block: suspend () -> Unit): ApiError =
        runCatching { runBlocking { block() } }.exceptionOrNull() as ApiError

    @Test
    fun envelope() {
        var unauthorized = 0
        // Counts onUnauthorized calls, so the checks below can tell a plain 401 from an expired
        // session.
        Api.onUnauthorized = { unauthorized++ }
        Api.tokenProvider = { null }
        assertTrue(runBlocking { Api.get("courses") }.has("items"))

        val e = fails { Api.post("auth/login", mapOf("email" to "student@example.com", "password" to "wrong")) }
        assertEquals(401, e.status)
        assertEquals("invalid_credentials", e.code)
        assertEquals("ইমেইল বা পাসওয়ার্ড ভুল", e.message)
        assertEquals(0, unauthorized) // a 401 without a token is no expired session

        // A token the server doesn't know turns the same kind of 401 into a session expiry, so the
        // counter rises from 0 to 1.
        Api.tokenProvider = { "no-such-token" }
        assertEquals(401, fails { Api.get("me") }.status)
        assertEquals(1, unauthorized)

        // A path outside the API answers with something Api can't read as its envelope.
        Api.baseUrl = "${server.origin}/certificate/NONE"
        assertEquals("bad_response", fails { Api.get("home") }.code)

        // Nothing answers on port 1, so no HTTP reply arrives at all: the error is network with
        // status 0.
        Api.baseUrl = "http://127.0.0.1:1/api.php"
        val net = fails { Api.get("home") }
        assertEquals("network", net.code)
        assertEquals(0, net.status)
    }

    @Test
    fun modelsParseTheServersAnswers() = runBlocking {
        Api.tokenProvider = { null }
        // As a guest, the preview lesson is open while the last lesson is locked.
        val guest = Repo.course("calculus-basics")
        assertEquals("calculus-basics", guest.course.slug)
        assertTrue(guest.lessons.first().isPreview && !guest.lessons.first().locked)
        assertTrue(guest.lessons.last().locked)
        assertFalse(guest.access.enrolled)
        assertTrue(guest.materials.isNotEmpty() && guest.routines.isNotEmpty())
        assertEquals(999.0, guest.pricing.effective, 0.0)

        // The first page of the unfiltered catalogue holds six items, and a larger total with
        // hasMore shows that more pages remain.
        val page = Repo.courses("", 0, 1)
        assertEquals(6, page.items.size)
        assertTrue(page.hasMore && page.total > 6)

        val lesson = Repo.lesson("calculus-basics", "intro")
        assertEquals("limits", lesson.nextSlug)
        assertEquals("youtube", lesson.video.type)
        assertEquals(1, lesson.position)
    }
}
