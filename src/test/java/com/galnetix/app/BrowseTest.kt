package com.galnetix.app

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.galnetix.app.data.Api
import com.galnetix.app.data.Repo
import com.galnetix.app.data.TeachRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** The courses tab, a paid course's detail, and a free course's enrolment. */
class BrowseTest : AppTest() {
    private fun field() = ui.onAllNodes(hasSetTextAction())[0]

    /** On the login screen: signs in (the form itself is AuthTest's job) and comes back as the form's onDone does. */
    private fun signInAndReturn(email: String) {
        text("তোমার ইমেইল ও পাসওয়ার্ড")
        runBlocking { Repo.login(email, email.substringBefore('@') + "123") }; back()
    }

    @Test
    @Config(qualifiers = "w360dp-h440dp")
    fun browseCourses() {
        start()
        exact("কোর্স").performClick()
        text("8 টি কোর্স")
        screenshot("courses")
        val a = text("IELTS রাইটিং").getBoundsInRoot(); val b = text("ওয়েব ডেভেলপমেন্ট").getBoundsInRoot()
        assertEquals(a.top, b.top); assertTrue(b.left > a.right)
        field().performTextInput("পাইথন"); text("1 টি কোর্স"); text("পাইথন প্রোগ্রামিং শুরু")
        field().performTextClearance(); text("8 টি কোর্স")
        exact("গণিত").performClick(); text("2 টি কোর্স"); text("উচ্চতর বীজগণিত")
        exact("গণিত").performClick(); text("8 টি কোর্স")
        // The first page holds six; the last two come with the next page once the end is reached
        // (on this short screen, not before a scroll).
        val grid = ui.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // While that page fails, it is asked for again only on the next scroll, not over and over.
        val busy = ServerSocket(0, 50, InetAddress.getLoopbackAddress()); val asked = AtomicInteger()
        thread(isDaemon = true) {
            while (true) busy.accept().use { c ->
                val r = c.getInputStream().bufferedReader(); while (!r.readLine().isNullOrEmpty()) { }
                asked.incrementAndGet(); Thread.sleep(300); c.getOutputStream().write("HTTP/1.1 503 Busy\r\nContent-Length: 0\r\n\r\n".toByteArray())
            }
        }
        val api = Api.baseUrl; Api.baseUrl = "http://127.0.0.1:${busy.localPort}/api.php"
        repeat(6) { grid.performTouchInput { swipeUp(startY = centerY, endY = top) } }
        ui.waitUntil(10_000) { asked.get() > 0 }
        fun waitAWhile() = repeat(40) { Thread.sleep(25); ui.waitForIdle() }
        waitAWhile(); val n = asked.get(); waitAWhile()
        assertEquals(n, asked.get())
        Api.baseUrl = api
        repeat(2) { grid.performTouchInput { swipeDown(startY = top, endY = bottom) } }
        repeat(6) { grid.performTouchInput { swipeUp(startY = centerY, endY = top) } }
        tap("বলবিদ্যা (Mechanics)"); text("ফারহানা আক্তার")
    }

    @Test
    @Config(qualifiers = "w360dp-h2600dp")
    fun paidCourseDetail() {
        val s = start()
        tap("ক্যালকুলাস বেসিক")
        text("এই কোর্সে HSC লেভেলের"); text("৳999")
        assertFalse(has("ঢোকো →")) // its class is only scheduled
        screenshot("course-detail")
        // Text-less buttons: the intro's play (lowest), back and share (rightmost).
        val icons = ui.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
        val nodes = icons.fetchSemanticsNodes()
        assertEquals(3, nodes.size)
        icons[nodes.indexOf(nodes.maxBy { it.boundsInRoot.left })].performClick()
        val chooser = shadowOf(ctx as Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://academy.example/courses/calculus-basics", send.getStringExtra(Intent.EXTRA_TEXT))

        tap("লেসন (4)"); text("লিমিট"); tap("ইন্টিগ্রেশন")
        assertEquals("এনরোল করলে এই লেসন খুলবে 🔒", ShadowToast.getTextOfLatestToast())
        tap("রুটিন"); text("📅 শনিবার")
        tap("ম্যাটেরিয়াল"); text("লেকচার নোট (PDF)")

        // The intro plays in place, in the page's own web view.
        val now = icons.fetchSemanticsNodes()
        icons[now.indexOf(now.maxBy { it.boundsInRoot.top })].performClick()
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var web: WebView? = null
        ui.waitUntil(15_000) { s.onActivity { web = find(it.window.decorView) }; web != null }
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE", shadowOf(web).lastLoadedUrl)

        // A guest is sent to sign in first; signed in, buying goes to checkout.
        tap("কিনুন"); signInAndReturn("rahim@example.com")
        tap("কিনুন"); text("চেকআউট"); back()
        // The teacher starts the class: the page opened again shows it; Rahim is not enrolled, and the room says so.
        val rahim = Api.tokenProvider
        val teacher = runBlocking { Api.post("auth/login", mapOf("email" to "teacher@example.com", "password" to "teacher123")) }.getString("token")
        Api.tokenProvider = { teacher }
        runBlocking { TeachRepo.startLive(TeachRepo.liveManage().items.first().id) }
        Api.tokenProvider = rahim
        back(); tap("ক্যালকুলাস বেসিক")
        tap("ঢোকো →"); text("এই লাইভ ক্লাসে যোগ দিতে কোর্সে ভর্তি হও")
    }

    @Test
    @Config(qualifiers = "w360dp-h2600dp")
    fun freeCourseAfterSignInEnrolsAndStarts() {
        start()
        tap("পাইথন প্রোগ্রামিং শুরু")
        tap("ফ্রি এনরোল করো"); signInAndReturn("student@example.com")
        // The student already learns this one: the page, fetched again for the new user, offers to go on.
        text("চালিয়ে যাও"); back()
        tap("ওয়েব ডেভেলপমেন্ট")
        tap("ফ্রি এনরোল করো")
        tap("শেখা শুরু করো")
        text("লেসন 1/3"); text("HTML পরিচিতি")
    }
}
