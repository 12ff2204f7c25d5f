package com.galnetix.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galnetix.app.data.Repo
import com.galnetix.app.data.TeachRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/** Runs [block] while the stand-in server is stopped, so an upload stays in progress on screen. */
internal fun whileServerPaused(block: () -> Unit) {
    val pid = ProcessHandle.current().children()
        .filter { it.info().commandLine().orElse("").contains("server.py") }.findFirst().get().pid()
    // Sends the signal through the kill command and waits for that command to exit.
    fun signal(s: String) = ProcessBuilder("kill", "-$s", "$pid").start().waitFor()
    signal("STOP")
    // finally resumes the server even when the block fails, so later requests are not left
    // hanging.
    try { block() } finally { signal("CONT") }
}

/** Bytes at a served url. */
internal fun sizeAt(url: String?) = URL(url).readBytes().size

/** The instructor's dashboard, a course's lessons and the lesson editor, as the instructor uses them. */
@Config(qualifiers = "w411dp-h1500dp")
class TeachTest : AppTest() {
    /**
     * Waits up to 15 s for an editable node that has exactly t among its texts, then returns the
     * first such node.
     */
    fun field(t: String) = ui.onAllNodes(hasSetTextAction() and hasText(t)).also { n -> ui.waitUntil(15_000) { n.fetchSemanticsNodes().isNotEmpty() } }[0]
    private fun save() { press("সংরক্ষণ করো") }
    /**
     * Looks the course up by slug on each call, so it always reflects what the server currently
     * holds.
     */
    private fun lessons() = runBlocking { TeachRepo.course(TeachRepo.courses().first { it.slug == "calculus-basics" }.id).lessons }

    /**
     * Opens the course from the teach tab and waits for the lesson manager's heading and a seeded
     * lesson.
     */
    private fun openCalculus() {
        press("শেখানো")
        tap("ক্যালকুলাস বেসিক")
        text("লেসন ম্যানেজ"); text("ক্যালকুলাস কী ও কেন")
    }

    @Test
    fun dashboardCourseLessonsAddAndDelete() {
        start("teacher@example.com")
        listOf("হোম", "কোর্স", "আমার শেখা", "শেখানো", "প্রোফাইল").forEach { exact(it) }
        press("শেখানো")
        text("শিক্ষক ড্যাশবোর্ড")
        exact("5"); exact("2"); exact("৳499"); exact("উত্তোলনযোগ্য")
        exact("Live Class"); exact("রেকর্ড / আপলোড")
        listOf("পাইথন প্রোগ্রামিং শুরু", "বলবিদ্যা (Mechanics)", "ডেটা স্ট্রাকচার (খসড়া)").forEach { text(it) }
        text("RÉCEMMENT"); text("রহিম উদ্দিন")
        screenshot("teach")
        openCalculus()
        // An empty title is refused with the server's message.
        tap("নতুন লেসন")
        // Saving with an empty title keeps the editor open and shows the server's message.
        save()
        text("শিরোনাম দাও")
        field("লেসনের শিরোনাম").performTextInput("ইউটিউব লেসন")
        press("YouTube")
        field("YouTube লিংক").performTextInput("https://youtu.be/dQw4w9WgXcQ")
        field("যেমন 12").performTextInput("7")
        save()
        gone("নতুন লেসন")
        text("ইউটিউব লেসন"); text("7 মিনিট")
        // A lesson with an uploaded file, its progress shown while it goes.
        tap("নতুন লেসন")
        field("লেসনের শিরোনাম").performTextInput("আপলোড লেসন")
        press("আপলোড")
        tap("ভিডিও ফাইল বেছে নাও")
        lateinit var act: Activity
        scenario.onActivity { act = it }
        // The picker is not shown; its request is captured here and its result is fed back below.
        val pick = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val src = File(act.filesDir, "pick.mp4").apply { writeBytes(ByteArray(1_500_000) { 7 }) }
        // Returns the written file's Uri as if the user had picked it, and the editor then shows
        // the picked file's label.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(src)))
        text("video.mp4 (1 MB)")
        // While the server is stopped, saving cannot finish, so the uploading text stays on
        // screen; once the server resumes, the upload completes and the editor closes.
        whileServerPaused { save(); text("আপলোড হচ্ছে…") }
        gone("নতুন লেসন")
        text("আপলোড লেসন")
        // The two lessons added above are the last two in the course, in the order they were
        // saved.
        val added = lessons().takeLast(2)
        assertEquals(listOf("ইউটিউব লেসন" to "youtube", "আপলোড লেসন" to "upload"), added.map { it.title to it.videoType })
        assertEquals(1_500_000, sizeAt(added[1].videoUrl))
        // Deleting asks first.
        ui.onAllNodes(hasContentDescription("মুছে ফেলো")).fetchSemanticsNodes().size.let {
            ui.onAllNodes(hasContentDescription("মুছে ফেলো"))[it - 1].performClick()
        }
        text("লেসন মুছবে?"); text("\"আপলোড লেসন\" মুছে ফেলা হবে।")
        press("মুছে ফেলো")
        gone("আপলোড লেসন")
        text("ইউটিউব লেসন")
        assertEquals("ইউটিউব লেসন", lessons().last().title)
    }

    @Test
    fun editAndPublishADraftThenAnEnrolledStudentSeesIt() {
        start("teacher@example.com")
        openCalculus()
        text("Draft")
        screenshot("manage")
        // The fifth edit button, which opens the lesson with this title; the second toggleable
        // node is flipped next, and the check further down expects the saved lesson to be
        // published.
        ui.onAllNodes(hasContentDescription("এডিট"))[4].performClick()
        text("লেসন এডিট")
        screenshot("lesson-editor")
        field("অনুশীলনী সমাধান").performTextReplacement("অনুশীলনী সমাধান ২")
        ui.onAllNodes(isToggleable())[1].performClick()
        save()
        gone("লেসন এডিট")
        text("অনুশীলনী সমাধান ২")
        assertTrue(!has("Draft"))
        assertEquals("published", lessons().single { it.title == "অনুশীলনী সমাধান ২" }.status)
        // Signing in as the student replaces the instructor's session, so the course is fetched
        // with the student's access.
        val seen = runBlocking { Repo.login("student@example.com", "student123"); Repo.course("calculus-basics").lessons }
        assertTrue(seen.any { it.title == "অনুশীলনী সমাধান ২" && !it.locked })
    }
}
