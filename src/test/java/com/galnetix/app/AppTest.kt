package com.galnetix.app

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A test of a job as a user does it: the stand-in server runs, and the app starts from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule(order = 0) val server = StubServer()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    val ctx: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    /** Starts the app, signed in as [email] when given (seed passwords are the name before @ plus 123), past the splash. */
    fun start(email: String? = null, seenWelcome: Boolean = true, pastSplash: Boolean = true): ActivityScenario<MainActivity> {
        Session.init(ctx)
        Session.seenWelcome = seenWelcome
        if (email != null) runBlocking { Repo.login(email, email.substringBefore('@') + "123") }
        return ActivityScenario.launch(MainActivity::class.java).also {
            scenario = it
            if (pastSplash) ui.mainClock.advanceTimeBy(2_000)
        }
    }

    /** Waits until a node with [text] (substring) shows, and returns it. */
    fun text(text: String, timeoutMs: Long = 15_000): SemanticsNodeInteraction {
        ui.waitUntil(timeoutMs) { ui.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        return ui.onAllNodes(hasText(text, substring = true))[0]
    }

    fun tap(text: String) { text(text).performClick(); ui.waitForIdle() }

    fun has(t: String) = ui.onAllNodes(hasText(t)).fetchSemanticsNodes().isNotEmpty()

    /** Waits for a node showing exactly [t], and returns it. */
    fun exact(t: String): SemanticsNodeInteraction { ui.waitUntil(15_000) { has(t) }; return ui.onAllNodes(hasText(t))[0] }

    fun press(t: String) { exact(t).performClick(); ui.waitForIdle() }

    fun gone(t: String) = ui.waitUntil(15_000) { !has(t) }

    fun back() { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; ui.waitForIdle() }

    /** Types [value] into the [i]-th text field of the screen. */
    fun type(i: Int, value: String) {
        ui.waitUntil(10_000) { ui.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > i }
        ui.onAllNodes(hasSetTextAction())[i].performTextReplacement(value); ui.waitForIdle()
    }

    /** Writes what the screen shows to target/screenshots/[name].png. */
    fun screenshot(name: String) {
        ui.waitForIdle()
        lateinit var bmp: Bitmap
        scenario.onActivity {
            val v = it.window.decorView
            bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(it.window, bmp, {}, Handler(Looper.getMainLooper()))
        }
        ui.waitForIdle()
        val f = File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
