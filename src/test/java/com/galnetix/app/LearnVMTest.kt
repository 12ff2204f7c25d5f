/*
 * Tests LearnVM.complete without any UI. The test signs in, builds the view model from saved route
 * arguments, and calls complete on a lesson fetched through Repo. Because complete finishes
 * asynchronously, completeAndWait pumps the main looper until busy clears and fails if that takes
 * over 10 seconds. A lesson copied with an id the server does not know drives the refusal path.
 */
package com.galnetix.app

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galnetix.app.data.CompleteResult
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.ui.screens.LearnVM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LearnVM.complete: a success fills result and doneLocal, a refusal fills error; busy clears either way. */
@RunWith(RobolectricTestRunner::class)
class LearnVMTest {
    @get:Rule val server = StubServer()

    /**
     * When lessonId is given, it replaces the fetched lesson's id and keeps every other field.
     */
    private fun completeAndWait(vm: LearnVM, lessonSlug: String, lessonId: Int? = null) {
        val l = runBlocking { Repo.lesson("python-basics", lessonSlug) }
        vm.complete(if (lessonId == null) l else l.copy(id = lessonId))
        // busy must already be true right after the call, before any looper work has run.
        assertTrue(vm.busy)
        val end = System.currentTimeMillis() + 10_000
        // Idling the main looper runs the work posted to it; the sleep gives background work time
        // to finish.
        while (vm.busy && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(vm.busy)
    }

    @Test
    fun completeSucceedsAndFails() {
        Session.init(ApplicationProvider.getApplicationContext())
        runBlocking { Repo.login("student@example.com", "student123") }
        val args = SavedStateHandle(mapOf("course" to "python-basics", "lesson" to "variables"))

        val ok = LearnVM(args)
        completeAndWait(ok, "variables")
        // The result is compared as one whole value: 50, 2 and 4 for the second of four lessons,
        // then false and null.
        assertEquals(CompleteResult(50, 2, 4, false, null), ok.result)
        assertTrue(ok.doneLocal); assertNull(ok.error)

        val bad = LearnVM(args)
        // 99_999 is an id no seeded lesson has, so the server refuses and error holds its message.
        completeAndWait(bad, "variables", lessonId = 99_999)
        assertEquals("লেসনটি পাওয়া যায়নি", bad.error)
        assertNull(bad.result); assertFalse(bad.doneLocal)
    }
}
