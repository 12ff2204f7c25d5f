/*
 * Drives sign-up, sign-out, sign-in, the kept session and account edits through the UI on a
 * phone-sized screen, using AppTest's helpers that wait for text and type into fields by index.
 * Direct Repo and Api calls change or read server state beside the UI: they end a session from
 * outside or check what was saved.
 */
package com.galnetix.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.galnetix.app.data.Api
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Welcome, register, sign in and out, the kept session, profile and account settings (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h800dp")
class AuthTest : AppTest() {
    /** Taps the button labelled exactly [label] (the login form's subtitle also ends in "লগইন করো"). */
    private fun button(label: String) { ui.onNode(hasText(label) and hasClickAction()).performClick(); ui.waitForIdle() }

    @Test
    fun registerSignOutAndSignInAgain() {
        // With seenWelcome false, the welcome screen comes first, and sign-up starts from it.
        start(seenWelcome = false)
        tap("নতুন অ্যাকাউন্ট খোলো")
        // Fields are counted in screen order: 0 name, 1 email, 2 password.
        type(0, "তানিয়া"); type(1, "tania@example.com"); type(2, "tania123")
        tap("রেজিস্টার করো")
        text("হ্যালো, তানিয়া")
        tap("প্রোফাইল")
        tap("লগআউট")
        // The token is still set after the first tap, so logging out waits for the confirmation.
        assertNotNull(Session.token) // not before confirming
        tap("হ্যাঁ, লগআউট")
        text("হ্যালো, অতিথি")
        assertEquals(null, Session.token)
        tap("প্রোফাইল")
        tap("লগইন / রেজিস্টার")
        type(0, "tania@example.com")
        // Only the email is filled, so the form refuses and asks for both.
        button("লগইন করো")
        text("ইমেইল ও পাসওয়ার্ড দাও")
        type(1, "wrong-pass")
        button("লগইন করো")
        text("ইমেইল বা পাসওয়ার্ড ভুল")
        screenshot("login")
        text("আবার স্বাগতম!")
        type(1, "tania123")
        button("লগইন করো")
        text("অ্যাকাউন্ট সেটিংস") // back on the profile, signed in
    }

    @Test
    fun restartedAppKeepsSessionAndProfileShowsServerStats() {
        // Signs in, then closes the activity; the new launch must restore the signed-in user from
        // what Session kept.
        start("student@example.com").close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        text("হ্যালো, সাকিব হাসান")
        tap("প্রোফাইল")
        text("ভর্তি")
        screenshot("profile")
        // The enrolled count comes from the server after the profile shows, hence the wait.
        ui.waitUntil(5_000) { has("2") } // 2 enrolled courses
        tap("আমার শেখা"); text("পাইথন প্রোগ্রামিং শুরু")
        tap("হোম")
        // The server ends the session: the next call's 401 signs the app out, and another account signs in.
        runBlocking { Api.post("auth/logout") }
        tap("আমার শেখা")
        text("আমার শেখা দেখতে লগইন করো")
        tap("প্রোফাইল"); tap("লগইন / রেজিস্টার")
        type(0, "mitu@example.com"); type(1, "mitu123"); button("লগইন করো")
        text("মিতু ইসলাম")
        // The old figure 2 must vanish, so the new account's stats replace Sakib's rather than
        // linger.
        ui.waitUntil(5_000) { has("ভর্তি") && !has("2") } // Mitu's own figures: 1 enrolled course
        assertTrue(has("1"))
        tap("আমার শেখা")
        text("উচ্চতর বীজগণিত")
    }

    @Test
    fun accountSavesNameAndPhoneAndChangesPassword() {
        start("rahim@example.com")
        tap("প্রোফাইল")
        tap("অ্যাকাউন্ট সেটিংস")
        // The phone is typed with spaces and a dash; the check below expects digits only.
        type(0, "রহিম মিয়া"); type(1, "01 711-234 567")
        tap("সেভ করো")
        text("প্রোফাইল আপডেট হয়েছে")
        screenshot("account")
        // Fields 2 and 3 are the current and the new password.
        type(2, "rahim123"); type(3, "rahim456")
        tap("পাসওয়ার্ড বদলাও")
        text("পাসওয়ার্ড বদলানো হয়েছে")
        // Repo.me refreshes Session.user from the server, so the names compared are what was
        // stored.
        val me = runBlocking { Repo.me(); Session.user.value!! }
        assertEquals("রহিম মিয়া" to "01711234567", me.name to me.phone)
        // The old password must now fail with the wrong-credentials message.
        val old = runCatching { runBlocking { Repo.login("rahim@example.com", "rahim123") } }
        assertEquals("ইমেইল বা পাসওয়ার্ড ভুল", old.exceptionOrNull()?.message)
        assertEquals("রহিম মিয়া", runBlocking { Repo.login("rahim@example.com", "rahim456") }.name)
    }
}
