/*
 * Drives the instructor's record-and-upload screen from start to finish, answering the camera and
 * gallery requests through Robolectric's ShadowActivity. The test reads each intent the screen
 * started for a result, writes or supplies the video, and returns RESULT_OK. The chosen file then
 * goes through an upload that fails, which must keep the file, and a retry against the server.
 * After that, the course's last lesson is read back through TeachRepo and compared.
 */
package com.galnetix.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galnetix.app.data.Api
import com.galnetix.app.data.TeachRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Recording or picking a lesson video and uploading it as a draft, as the instructor does it. */
@Config(qualifiers = "w411dp-h1500dp")
class RecordTest : AppTest() {
    /**
     * Returns the first node that accepts text input and has text t.
     */
    private fun field(t: String) = ui.onAllNodes(hasSetTextAction() and hasText(t))[0]

    @Test
    fun recordFromCameraAndGalleryThenUploadAsDraft() {
        start("teacher@example.com")
        // Waits for the teach tab explicitly, then clicks the first of possibly several matches.
        ui.onAllNodes(hasText("শেখানো")).also { n -> ui.waitUntil(15_000) { n.fetchSemanticsNodes().isNotEmpty() } }[0].performClick()
        tap("রেকর্ড / আপলোড")
        text("কোর্স বেছে নাও")
        lateinit var act: Activity
        scenario.onActivity { act = it }
        val sa = shadowOf(act)
        // The camera writes into the uri the app hands it.
        tap("ক্যামেরা")
        // The capture was started for a result, and its intent carries the output uri the camera
        // is to write into.
        val cam = sa.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, cam.intent.action)
        val out = cam.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // 300,000 bytes are written through the uri, which the screen then reports as 0.3 MB.
        act.contentResolver.openOutputStream(out)!!.use { it.write(ByteArray(300_000) { 3 }) }
        sa.receiveResult(cam.intent, Activity.RESULT_OK, null)
        text("ভিডিও প্রস্তুত (0.3 MB)")
        // The upload button stays hidden until a course is chosen.
        assertTrue("no course yet", !has("আপলোড করো"))
        // Then the gallery's pick replaces it.
        tap("গ্যালারি")
        val gal = sa.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gal.intent.action)
        val src = File(act.filesDir, "gal.mp4").apply { writeBytes(ByteArray(400_000) { 5 }) }
        // The picked 400,000-byte file replaces the camera's video and is shown as 0.4 MB under
        // the name video.mp4.
        sa.receiveResult(gal.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(src)))
        text("video.mp4 (0.4 MB)")
        screenshot("record")
        field("লেসনের শিরোনাম").performTextInput("রেকর্ড লেসন")
        field("সময় (মিনিট)").performTextInput("12")
        tap("পাইথন প্রোগ্রামিং শুরু")
        // A failed upload keeps the file for a retry.
        Api.baseUrl = "http://127.0.0.1:1/api.php"
        tap("আপলোড করো")
        text("ইন্টারনেট সংযোগ পাওয়া যাচ্ছে না")
        Api.baseUrl = "${server.origin}/api.php"
        // whileServerPaused holds off the server's reply, so the in-progress label can be seen
        // before the upload finishes.
        whileServerPaused { tap("আপলোড করো"); text("আপলোড হচ্ছে…") }
        text("✓ আপলোড হয়েছে!")
        ui.waitForIdle()
        assertTrue("no file left", !has("আপলোড করো"))
        val l = runBlocking { TeachRepo.course(TeachRepo.courses().first { it.slug == "python-basics" }.id).lessons.last() }
        assertEquals(listOf("রেকর্ড লেসন", "draft", "upload", "12"), listOf(l.title, l.status, l.videoType, "${l.minutes}"))
        // The stored video has exactly the picked file's size, which shows the gallery file, not
        // the camera's, was uploaded.
        assertEquals(400_000, sizeAt(l.videoUrl))
    }
}
