package com.galnetix.app

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.screens.RecordUploadAction
import com.galnetix.app.ui.screens.saveLessonAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The branches of the lesson editor's save and the record screen's upload, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TeachActionsTest {
    @get:Rule val server = StubServer()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Course ids filled in by signIn; they stay 0 until it has run.
     */
    private var calc = 0
    private var python = 0

    /** A progress state that remembers every value written to it. */
    private class Progress : MutableFloatState {
        val seen = mutableListOf<Float>()
        /**
         * The initializer does not go through the setter, so the starting -1 is never recorded and
         * seen holds only the action's writes; rose() throws on an empty list because first()
         * needs at least one write.
         */
        override var floatValue = -1f
            set(v) { field = v; seen += v }
        override fun component1() = floatValue
        override fun component2(): (Float) -> Unit = { floatValue = it }
        /** Reset to 0 first, then fractions rising to 1. */
        fun rose() = seen.first() == 0f && seen.zipWithNext().all { (a, b) -> a <= b } &&
            seen.any { it > 0f && it < 1f } && seen.last() == 1f
    }

    /**
     * Snapshot of what an action left behind, taken after it has returned.
     */
    private class Result(val saved: Boolean, val error: String?, val busy: Boolean, val progress: Progress)

    @Before
    fun signIn() = runBlocking {
        Session.init(ctx)
        Repo.login("teacher@example.com", "teacher123")
        val mine = TeachRepo.courses()
        /**
         * first() throws if the seed has no course with this slug among the instructor's courses,
         * failing every test before it starts.
         */
        calc = mine.first { it.slug == "calculus-basics" }.id
        python = mine.first { it.slug == "python-basics" }.id
    }

    /**
     * The name depends only on size, so a second call with the same size rewrites the same path,
     * as the first test does after the earlier file was removed.
     */
    private fun video(size: Int) = File(ctx.cacheDir, "v$size.mp4").apply { writeBytes(ByteArray(size) { 1 }) }
    /**
     * single() throws unless exactly one lesson in the course has this title, so each test must
     * use titles not already present.
     */
    private fun lesson(title: String) = runBlocking { TeachRepo.course(calc).lessons.single { it.title == title } }

    private fun save(title: String, type: String, minutes: String, file: File?, yt: String = "", published: Boolean = false): Result {
        var saved = false
        val busy = mutableStateOf(false)
        // Seeded with a stale message so that a null afterwards proves the action cleared it.
        val error = mutableStateOf<String?>("আগের ভুল")
        val progress = Progress()
        runBlocking {
            saveLessonAction(0, calc, { saved = true }, busy, error, progress, mutableStateOf(title), mutableStateOf(""),
                mutableStateOf(type), mutableStateOf(yt), mutableStateOf(minutes), mutableStateOf(false), mutableStateOf(published),
                mutableStateOf(file))
        }
        return Result(saved, error.value, busy.value, progress)
    }

    @Test
    fun saveSendsTheFileOnlyForUploadAndUnreadableMinutesAsZero() {
        val upload = video(600_000)
        // The title is padded with spaces and read back trimmed; "abc" for minutes is checked to
        // be stored as 0.
        val up = save(" আপলোড ", "upload", "abc", upload, published = true)
        assertTrue(up.saved); assertNull(up.error); assertFalse(up.busy)
        assertTrue(up.progress.seen.toString(), up.progress.rose())
        assertFalse("the saved temp file is removed", upload.exists())
        with(lesson("আপলোড")) {
            assertEquals(listOf("upload", "0", "published"), listOf(videoType, "$minutes", status))
            assertEquals(600_000, sizeAt(videoUrl))
        }
        // With YouTube chosen, a picked file stays unsent: no upload progress at all.
        val yt = save("ইউটিউব", "youtube", "5", video(600_000), yt = "https://youtu.be/dQw4w9WgXcQ")
        // With YouTube chosen, the only write is the reset to 0.
        assertTrue(yt.saved); assertEquals(listOf(0f), yt.progress.seen)
        // published defaults to false here, so the lesson is saved as a draft.
        with(lesson("ইউটিউব")) { assertEquals(listOf("youtube", "5", "draft"), listOf(videoType, "$minutes", status)) }
    }

    @Test
    fun failedSaveKeepsTheServersErrorAndTheFile() {
        val f = video(1_000)
        // A title of only spaces is refused with the server's message, and the picked file is left
        // in place.
        val r = save("  ", "upload", "3", f)
        assertFalse(r.saved); assertFalse(r.busy)
        assertEquals("শিরোনাম দাও", r.error)
        assertTrue(f.exists())
    }

    @Test
    fun recordUploadKeepsTheFileAfterAFailureAndRemovesItAfterSuccess() {
        val f = video(600_000)
        val busy = mutableStateOf(false)
        val error = mutableStateOf<String?>(null)
        // 99_999 is an id the server answers with its course-not-found message.
        val course = mutableIntStateOf(99_999)
        val file = mutableStateOf<File?>(f)
        val message = mutableStateOf("")
        var progress = Progress()
        // upload() reads the progress variable when it runs, so after the reassignment further
        // down, the second call writes to the new Progress.
        fun upload() = runBlocking {
            // The action is built with the runBlocking scope as its CoroutineScope and then
            // invoked at once.
            RecordUploadAction(this, f, busy, error, progress, course, mutableStateOf(" রেকর্ড "), mutableIntStateOf(9), file, message)()
        }
        upload()
        assertEquals("কোর্সটি পাওয়া যায়নি", error.value)
        assertTrue(f.exists()); assertEquals(f, file.value); assertEquals("", message.value); assertFalse(busy.value)
        // The second call goes to a real course of this instructor, so the upload succeeds.
        course.intValue = python
        progress = Progress()
        upload()
        assertNull(error.value); assertFalse(busy.value)
        assertTrue(progress.seen.toString(), progress.rose())
        assertFalse(f.exists()); assertNull(file.value)
        assertTrue(message.value.startsWith("✓ আপলোড হয়েছে!"))
        val l = runBlocking { TeachRepo.course(python).lessons.last() }
        // The new lesson is appended last, with its title trimmed, the given minutes and draft
        // status.
        assertEquals(listOf("রেকর্ড", "9", "draft"), listOf(l.title, "${l.minutes}", l.status))
    }
}
