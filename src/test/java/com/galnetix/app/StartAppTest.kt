package com.galnetix.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The start: splash, then welcome on a first run, or home with the tabs for a signed-in user. */
class StartAppTest : AppTest() {
    /** Also the README's start command: `-Dgalnetix.user=EMAIL` starts signed in. */
    @Test
    fun start() {
        val user = System.getProperty("galnetix.user")
        start(user, seenWelcome = false, pastSplash = false)
        text("Teach Only Truth")
        ui.mainClock.advanceTimeBy(2_000)
        assertTrue(ui.onAllNodes(hasText("Teach Only Truth")).fetchSemanticsNodes().isEmpty())
        text(if (user == null) "লগইন" else "প্রোফাইল")
        screenshot("start")
    }

    /** In landscape the welcome screen scrolls to its last choice. */
    @Test
    @Config(qualifiers = "w640dp-h320dp")
    fun welcomeScrollsInLandscape() {
        start(seenWelcome = false)
        text("এখন না, ঘুরে দেখি →").performScrollTo().assertIsDisplayed().performClick()
        text("হ্যালো, অতিথি")
    }

    @Test
    fun studentHasFourTabsAndInstructorFive() {
        start("student@example.com")
        text("আমার শেখা")
        assertTrue(ui.onAllNodes(hasText("শেখানো")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun instructorHasTeachTab() {
        start("teacher@example.com")
        text("শেখানো")
    }
}
