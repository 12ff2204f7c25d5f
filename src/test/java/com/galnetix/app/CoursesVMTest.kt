package com.galnetix.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galnetix.app.data.Session
import com.galnetix.app.ui.screens.CoursesVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** CoursesVM's rules against the stand-in server (8 published courses, 6 to a page; subject 1 has 2). */
@RunWith(RobolectricTestRunner::class)
class CoursesVMTest {
    @get:Rule val server = StubServer()
    private lateinit var vm: CoursesVM
    private val s get() = vm.ui.value

    /** Runs the main looper (without moving its clock) until nothing loads, and a little longer for late answers. */
    private fun settle() {
        val end = System.currentTimeMillis() + 15_000
        var quiet = 0
        while (quiet < 30) {
            check(System.currentTimeMillis() < end) { "still loading: $s" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            quiet = if (s.loading || s.loadingMore) 0 else quiet + 1
        }
    }

    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun startVm() {
        Session.init(ApplicationProvider.getApplicationContext())
        vm = CoursesVM(); vm.start(0); settle()
        assertEquals(8, s.total); assertEquals(6, s.items.size)
    }

    @Test
    fun subjectTogglesAndStartKeepsTheChoice() {
        // The list for a subject is asked for, and its answer is back but not yet applied when the
        // subject is cleared again: that older answer never shows.
        val main = shadowOf(Looper.getMainLooper())
        vm.setSubject(1)
        val end = System.currentTimeMillis() + 10_000
        while (main.isIdle) { check(System.currentTimeMillis() < end); Thread.sleep(5) }
        vm.setSubject(1); main.runOneTask()
        assertEquals(8, s.total); assertEquals(6, s.items.size)
        settle(); assertEquals(8, s.total)
        vm.setSubject(1); assertEquals(1, s.subject); settle(); assertEquals(2, s.total)
        // Coming back to the screen (start again) neither clears nor toggles the chosen subject.
        vm.start(0); vm.start(1); assertEquals(1, s.subject)
        vm.setSubject(1); assertEquals(0, s.subject); settle(); assertEquals(8, s.total)
    }

    @Test
    fun queryWaitsForAPauseAndLoadsOnceWithTheLastText() {
        vm.setQuery("প"); pass(300); vm.setQuery("পাই"); pass(300); vm.setQuery("পাইথন"); pass(300)
        assertFalse(s.loading); assertEquals(8, s.total)
        pass(150); settle()
        assertEquals(1, s.total); assertEquals("python-basics", s.items.single().slug)
    }

    @Test
    fun loadMoreGuardsAndPaging() {
        vm.reload(); vm.loadMore() // while the first page loads
        assertFalse(s.loadingMore); settle(); assertEquals(1, s.page); assertEquals(6, s.items.size)
        vm.loadMore(); vm.loadMore() // the second call comes while the next page loads
        settle(); assertEquals(2, s.page); assertEquals(8, s.items.size); assertFalse(s.hasMore)
        assertEquals(8, s.items.map { it.id }.distinct().size)
        vm.loadMore() // nothing left
        assertFalse(s.loadingMore); assertEquals(2, s.page); assertEquals(8, s.items.size)
        // A filter chosen while a page loads: the old list's next page is not appended to the new list.
        vm.setSubject(0); settle(); vm.loadMore(); vm.setSubject(1); settle()
        assertEquals(2, s.total); assertEquals(2, s.items.size); assertFalse(s.loadingMore)
    }
}
