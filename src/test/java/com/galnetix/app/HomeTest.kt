package com.galnetix.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import com.galnetix.app.data.Repo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Home: a guest's sections and where each leads; signing in from home gives the student's home. A tall screen shows it all. */
@Config(qualifiers = "w360dp-h2600dp")
class HomeTest : AppTest() {

    @Test
    fun guestHomeLeadsWhereItSays() {
        start()
        text("হ্যালো, অতিথি"); text("নতুন বছরে সব পেইড কোর্সে ২০% ছাড়!"); text("🎟 NEW20")
        text("⭐ ফিচার্ড কোর্স"); text("মাত্র ৳1,200"); text("সর্বশেষ কোর্স")
        screenshot("home")
        // Latest, two to a row.
        val a = text("IELTS রাইটিং").getBoundsInRoot(); val b = text("ওয়েব ডেভেলপমেন্ট").getBoundsInRoot()
        assertEquals(a.top, b.top); assertTrue(b.left > a.right)

        tap("কোর্স খুঁজুন"); text("সব কোর্স"); back()
        tap("সব দেখো"); text("সব কোর্স"); back()
        tap("ক্যালকুলাস বেসিক"); text("এই কোর্সে HSC লেভেলের"); back()
        exact("পদার্থবিজ্ঞান").performClick(); text("1 টি কোর্স"); text("বলবিদ্যা (Mechanics)"); back()
        tap("মাত্র ৳1,200"); text("মেম্বারশিপ নিতে লগইন করো"); back()
        // The bell (no text for a guest: no unread badge) asks a guest to sign in.
        text("হ্যালো, অতিথি")
        ui.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[0].performClick()
        text("তোমার ইমেইল ও পাসওয়ার্ড"); back()
        tap("লগইন / রেজিস্টার"); text("তোমার ইমেইল ও পাসওয়ার্ড")
    }

    @Test
    fun signingInFromHomeShowsTheStudentsHome() {
        start()
        tap("লগইন / রেজিস্টার"); text("তোমার ইমেইল ও পাসওয়ার্ড")
        // The form is AuthTest's job: sign in while it shows, then come back as its onDone does.
        runBlocking { Repo.login("student@example.com", "student123") }; back()
        text("হ্যালো, সাকিব হাসান")
        text("শেখা চালিয়ে যাও"); text("ফারহানা আক্তার") // a continue card names its teacher
        screenshot("home-student")
        ui.waitUntil(15_000) { !has("লগইন / রেজিস্টার") }
        // The seed's scheduled class of an enrolled course.
        text("নির্ধারিত"); text("ডেরিভেটিভ — লাইভ প্রশ্নোত্তর")
        // The server's unread count (the seed's welcome notice) is the bell's badge; it opens the notices.
        exact("1").performClick(); text("গ্যালনেটিক্সে তোমাকে স্বাগতম"); back()
        tap("ডেরিভেটিভ — লাইভ প্রশ্নোত্তর"); text("মেসেজ লেখো…")
    }
}
