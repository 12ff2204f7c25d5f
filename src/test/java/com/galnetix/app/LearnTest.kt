/*
 * Drives the app as a signed-in student through the Compose test helpers from AppTest, checking
 * on-screen text, bold styling and the intents the app starts. The helpers share one pattern. all
 * waits until a node shows the text. bold reads each node's laid-out style. started drains
 * Robolectric's queue of started activities and keeps the last one. until settles the UI before
 * each check. The course test walks one course's lessons in order, so each step depends on the
 * progress the step before left on the server. The notification test seeds a second unread notice
 * through Repo before the UI starts.
 */
package com.galnetix.app

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Learning a lesson to the course's end, my learning, certificates and notifications, as the student does them. */
@Config(qualifiers = "w411dp-h1500dp")
class LearnTest : AppTest() {
    /**
     * Waits up to 15 seconds until at least one node has text t, then returns the whole collection
     * so callers can index it; a timeout fails inside waitUntil.
     */
    private fun all(t: String) = ui.onAllNodes(hasText(t)).also { n ->
        ui.waitUntil(15_000) { n.fetchSemanticsNodes().isNotEmpty() }
    }

    /** Whether every node showing exactly [t] is drawn bold. */
    private fun bold(t: String): Boolean = all(t).fetchSemanticsNodes().indices.all { i ->
        val out = mutableListOf<TextLayoutResult>()
        // The action hands back the node's text layout through its callback into out; all(t) is
        // queried again for each index, so every node is fetched fresh.
        all(t)[i].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(out) }
        out[0].layoutInput.style.fontWeight == FontWeight.Bold
    }

    /** The last activity the app started. */
    private fun started(): Intent = generateSequence { shadowOf(ctx as Application).nextStartedActivity }.last()

    /**
     * Waits for idle before each check, so values changed off the UI, such as Session.unread, have
     * been recomposed before they are compared.
     */
    private fun until(ok: () -> Boolean) = ui.waitUntil(10_000) { ui.waitForIdle(); ok() }


    @Test
    fun learnToTheCourseEndThenMyLearningAndCertificates() {
        // The seed gives this student the first listed course at 50% and the Python course at 25%,
        // which the next lines rely on.
        start("student@example.com")
        tap("আমার শেখা")
        text("ক্যালকুলাস বেসিক"); text("50%")
        screenshot("my-learning")
        text("পাইথন প্রোগ্রামিং শুরু"); tap("25%")
        tap("চালিয়ে যাও")
        // The resumed lesson: text, material, and the course's lessons with this one marked.
        text("লেসন 2/4"); text("int, float, str, bool।")
        screenshot("lesson")
        tap("চিট শিট")
        // The material opens as an ACTION_VIEW of the uploaded file's URL; only the suffix is
        // checked, because the host is the test server's origin.
        started().let { assertEquals(Intent.ACTION_VIEW, it.action); assertTrue(it.dataString!!.endsWith("/uploads/python-cheatsheet.txt")) }
        text("কোর্সের সব লেসন")
        // Bold marks the open lesson in the course's list: lesson 2 is bold and a later lesson is
        // not.
        assertTrue(bold("ভেরিয়েবল ও টাইপ")); assertFalse(bold("লুপ"))
        press("→"); text("লেসন 3/4")
        // The uploaded video's fullscreen button turns the screen to landscape, and a second tap turns it back.
        fun fullscreen(): Int {
            // The fullscreen control is a player View, not a Compose node, so it is clicked on the
            // activity itself; requestedOrientation is then read on the activity thread.
            scenario.onActivity { it.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick() }
            ui.waitForIdle()
            var o = 0; scenario.onActivity { o = it.requestedOrientation }; return o
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, fullscreen())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, fullscreen())
        press("←"); text("লেসন 2/4")
        // Completing lesson 2 of 4 gives 2/4 and 50%. Each later completion adds one lesson until
        // 4/4 brings the banner and 100%.
        tap("✓ সম্পন্ন করো")
        text("✓ লেসন সম্পন্ন"); text("2/4 লেসন শেষ"); text("50%")
        tap("পরের লেসন →")
        text("লেসন 3/4")
        tap("✓ সম্পন্ন করো"); text("3/4 লেসন শেষ"); tap("পরের লেসন →")
        text("লেসন 4/4")
        tap("✓ সম্পন্ন করো")
        text("🎉 অভিনন্দন!"); text("100%")
        screenshot("course-completed")
        // Finishing the course issued exactly one certificate; single() fails on none or on
        // several.
        val code = runBlocking { Repo.certificates() }.single().code
        tap("সার্টিফিকেট দেখো 🏆")
        gone("🎉 অভিনন্দন!")
        assertTrue(started().dataString!!.endsWith("/certificate/$code"))
        // My learning: the finished course moved to the completed tab, with its certificate.
        back(); back()
        // The finished course has left the active tab, and the completed tab below holds it with
        // its certificate link.
        text("ক্যালকুলাস বেসিক"); gone("পাইথন প্রোগ্রামিং শুরু")
        press("সম্পন্ন")
        text("পাইথন প্রোগ্রামিং শুরু"); tap("🎓 সার্টিফিকেট দেখো")
        assertTrue(started().dataString!!.endsWith("/certificate/$code"))
        // Certificates: view and share.
        tap("প্রোফাইল"); tap("আমার সার্টিফিকেট")
        text("🎓 পাইথন প্রোগ্রামিং শুরু"); text("কোড: $code")
        screenshot("certificates")
        tap("দেখো / প্রিন্ট")
        // The view/print link is matched in full: the server origin, then /certificate/ and the
        // code.
        assertEquals("${server.origin}/certificate/$code", started().dataString)
        tap("শেয়ার")
        // Share starts a chooser; the shared intent rides in EXTRA_INTENT, and its text carries
        // the same certificate link.
        val share = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${server.origin}/certificate/$code"))
    }

    @Test
    fun notificationsMarkOneAndAllReadAndHomeBadgeFollows() {
        // A second unread notice besides the welcome one: enrolling in a free course.
        Session.init(ctx)
        // Signing in and enrolling in a free course before the UI starts leaves two unread
        // notices, so the bell's badge reads 2.
        runBlocking {
            Repo.login("student@example.com", "student123")
            Repo.enroll(Repo.course("cell-biology").course.id)
        }
        start("student@example.com")
        press("2")
        text("স্বাগতম!"); assertTrue(bold("কোর্সে ভর্তি সম্পন্ন")); assertTrue(bold("স্বাগতম!"))
        screenshot("notifications")
        // Opening one notice marks it read: the count falls to 1, and only that notice loses its
        // bold.
        tap("স্বাগতম!")
        until { Session.unread.value == 1 }
        assertFalse(bold("স্বাগতম!")); assertTrue(bold("কোর্সে ভর্তি সম্পন্ন"))
        back()
        press("1")
        press("সব পড়া হয়েছে")
        // Mark-all-read is checked on both the count and the styling, since the two may update at
        // different times.
        until { Session.unread.value == 0 && !bold("কোর্সে ভর্তি সম্পন্ন") }
        back()
        // With a zero count the home bell shows no badge.
        text("হ্যালো, সাকিব হাসান"); gone("1")
        assertEquals(0, Session.unread.value)
    }
}
