package com.galnetix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.galnetix.app.data.Api
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.data.TeachRepo
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import kotlin.math.abs

/**
 * Live classes: the teacher runs one from the teach tab, a student follows it from home; what asks first; recordings.
 * 320dp wide: under Robolectric a dialog holding a text field never gets idle on wider screens.
 */
@Config(qualifiers = "w320dp-h1000dp-xhdpi")
class LiveTest : AppTest() {
    private val colors = listOf(0x1a1a1a, 0xdc2626, 0x2563eb, 0x16a34a, 0xf59e0b, 0x7c3aed)
    private fun board(id: Int) = JSONArray(runBlocking { TeachRepo.board(id) }.first)

    /** The toolbar's items in order: 5 tools, 6 colours, S M L, clear. */
    private fun toolbar(i: Int) {
        ui.onNode(hasScrollAction() and hasAnyDescendant(hasText("／ লাইন"))).onChildAt(i).performScrollTo().performClick()
        ui.waitForIdle()
    }

    /** The board (4:3, 14dp in from the sides) sits 8dp above the toolbar. */
    private fun canvas(): Rect {
        val bar = ui.onNode(hasScrollAction() and hasAnyDescendant(hasText("／ লাইন"))).fetchSemanticsNode().boundsInRoot
        val d = ctx.resources.displayMetrics.density
        val w = bar.width - 28 * d
        return Rect(14 * d, bar.top - 8 * d - w * 3 / 4, 14 * d + w, bar.top - 8 * d)
    }

    /** Drags across the board from (x1, y1) to (x2, y2), given as fractions of it. */
    private fun draw(r: Rect, x1: Float, y1: Float, x2: Float, y2: Float) {
        ui.onRoot().performTouchInput {
            swipe(Offset(r.left + x1 * r.width, r.top + y1 * r.height), Offset(r.left + x2 * r.width, r.top + y2 * r.height), 300)
        }
        ui.waitForIdle()
    }

    /** How many pixels of the board [r] have colour [rgb]. */
    private fun pixels(r: Rect, rgb: Int): Int {
        ui.waitForIdle()
        lateinit var bmp: Bitmap
        scenario.onActivity {
            val v = it.window.decorView
            bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { b -> v.draw(Canvas(b)) }
        }
        val w = r.width.toInt(); val h = r.height.toInt()
        val px = IntArray(w * h).also { bmp.getPixels(it, 0, w, r.left.toInt(), r.top.toInt(), w, h) }
        return px.count { p -> (0..2).all { s -> abs((p shr (8 * s) and 255) - (rgb shr (8 * s) and 255)) <= 10 } }
    }

    @Test
    fun teacherRunsAClassAndAStudentFollowsIt() {
        start("teacher@example.com")
        val teacherToken = Session.token
        tap("শেখানো"); tap("Live Class"); text("ডেরিভেটিভ")
        tap("+ নতুন"); text("নতুন Live Class")
        text("পাইথন প্রোগ্রামিং শুরু").performScrollTo().performClick()
        type(0, "Test live"); type(1, "2030-12-20 18:00")
        tap("তৈরি করো"); gone("নতুন Live Class")
        text("Test live"); text("🕒 2030-12-20T18:00")
        screenshot("live-manage")
        val sid = runBlocking { TeachRepo.liveManage() }.items.first { it.title == "Test live" }.id
        text("▶ শুরু করো").performClick()
        tap("ক্লাসে ঢোকো"); text("এখনো কোনো মেসেজ নেই")

        // Each tool, each colour and each size: (tool, colour, size) per stroke, in separate parts of the board.
        val r = canvas()
        listOf(Triple(0, 0, 13), Triple(2, 1, 12), Triple(3, 2, 11), Triple(4, 3, 12), Triple(0, 4, 12), Triple(1, 5, 13))
            .zip(listOf(floatArrayOf(.05f, .1f, .45f, .2f), floatArrayOf(.55f, .1f, .95f, .25f), floatArrayOf(.05f, .35f, .4f, .6f),
                floatArrayOf(.55f, .35f, .95f, .6f), floatArrayOf(.05f, .75f, .45f, .9f), floatArrayOf(.6f, .75f, .9f, .9f)))
            .forEach { (t, p) -> toolbar(t.first); toolbar(5 + t.second); toolbar(t.third); draw(r, p[0], p[1], p[2], p[3]) }
        ui.waitUntil(10_000) { board(sid).length() == 6 }
        val strokes = board(sid).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertEquals(listOf("pen", "line", "rect", "ellipse", "pen", "erase"), strokes.map { it.getString("type") })
        assertEquals(colors.map { "#%06x".format(it) }, strokes.map { it.getString("color") })
        assertEquals(listOf(12.0, 6.0, 3.0, 6.0, 6.0, 12.0), strokes.map { it.getDouble("size") })

        type(0, "হ্যালো সবাই"); tap("পাঠাও")
        gone("এখনো কোনো মেসেজ নেই — প্রথম মেসেজটা তুমিই দাও 👋"); text("হ্যালো সবাই")
        scenario.close()

        // The student's session: the class on home, its board and chat; the student writes too.
        start("student@example.com")
        text("📡 লাইভ ক্লাস"); tap("Test live")
        text("হ্যালো সবাই")
        // The board lies where the teacher's did; each visible stroke's colour shows on it.
        ui.waitUntil(10_000) { colors.take(5).all { pixels(r, it) > 40 } }
        assertFalse(has("শেষ করো") || has("✏️ কলম"))
        type(0, "ধন্যবাদ স্যার"); tap("পাঠাও")
        text("ধন্যবাদ স্যার")
        screenshot("live-room")

        // The teacher ends the class: the student is told, and leaves the room.
        val student = Api.tokenProvider
        Api.tokenProvider = { teacherToken }
        runBlocking { TeachRepo.endLive(sid) }
        Api.tokenProvider = student
        text("ক্লাস শেষ হয়েছে"); tap("ঠিক আছে")
        gone("পাঠাও")
    }

    @Test
    fun clearingEndingAndDeletingAskFirstAndARecordingBecomesADraftLesson() {
        val (sid, course) = runBlocking {
            Session.init(ctx); Repo.login("teacher@example.com", "teacher123")
            val s = TeachRepo.liveManage().items.first()
            TeachRepo.startLive(s.id)
            TeachRepo.createLive(s.courseId, 0, "Extra", "2030-12-21 18:00")
            s.id to s.courseId
        }
        start("teacher@example.com")
        tap("শেখানো"); tap("লাইভ চলছে (1)")
        tap("ক্লাসে ঢোকো"); text("এখনো কোনো মেসেজ নেই")
        val r = canvas()
        draw(r, .1f, .2f, .8f, .6f)
        ui.waitUntil(10_000) { board(sid).length() == 1 }
        assertTrue(pixels(r, colors[0]) > 40)

        toolbar(14); text("বোর্ড মুছবে?"); tap("বাদ দাও"); gone("বোর্ড মুছবে?")
        assertTrue(pixels(r, colors[0]) > 40); assertEquals(1, board(sid).length())
        toolbar(14); exact("মুছো").performClick(); gone("বোর্ড মুছবে?")
        ui.waitUntil(10_000) { board(sid).length() == 0 }
        assertEquals(0, pixels(r, colors[0]))

        // A finished screen recording: the teacher uploads it as a draft lesson of the class's course.
        val f = File(ctx.cacheDir, "rec.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        scenario.onActivity { ScreenRecorder.listener!!.invoke(f) }
        text("রেকর্ডিং আপলোড করবে?"); text("ক্যালকুলাস বেসিক কোর্সে Draft লেসন")
        tap("আপলোড করো"); gone("🎞 রেকর্ডিং আপলোড করবে?")
        val lesson = runBlocking { TeachRepo.course(course) }.lessons.single { it.title == "Live Recording — ডেরিভেটিভ — লাইভ প্রশ্নোত্তর" }
        assertEquals("draft", lesson.status); assertFalse(f.exists())

        tap("শেষ করো"); text("ক্লাস শেষ করবে?"); exact("না").performClick(); gone("ক্লাস শেষ করবে?")
        assertEquals("live", runBlocking { TeachRepo.board(sid) }.second)
        // A clear or an end that fails says so, and the failed end keeps the teacher in the class.
        val api = Api.baseUrl; Api.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api.php"
        val toasts = ShadowToast.shownToastCount()
        fun toasted(n: Int) = ui.waitUntil(10_000) { ui.waitForIdle(); ShadowToast.shownToastCount() == toasts + n }
        toolbar(14); ui.onNode(hasText("মুছো") and hasAnyAncestor(isDialog())).performClick(); toasted(1)
        tap("শেষ করো"); tap("হ্যাঁ, শেষ করো"); toasted(2)
        assertEquals("ইন্টারনেট সংযোগ পাওয়া যাচ্ছে না — আবার চেষ্টা করো", ShadowToast.getTextOfLatestToast())
        assertTrue(has("শেষ করো")); assertFalse(has("+ নতুন"))
        Api.baseUrl = api
        tap("শেষ করো"); tap("হ্যাঁ, শেষ করো")
        text("+ নতুন"); exact("শেষ")
        assertEquals("ended", runBlocking { TeachRepo.board(sid) }.second)

        exact("মুছো").performClick(); text("মুছে ফেলবে?"); exact("না").performClick(); gone("মুছে ফেলবে?")
        text("Extra")
        exact("মুছো").performClick(); tap("হ্যাঁ, মুছো")
        gone("Extra")
        assertEquals(listOf(sid), runBlocking { TeachRepo.liveManage() }.items.map { it.id })
    }
}
