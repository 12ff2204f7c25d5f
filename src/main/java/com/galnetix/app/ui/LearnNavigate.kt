package com.galnetix.app.ui

import android.net.Uri
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Navigates to the learn screen for a given course + lesson pair.
 */
internal class LearnNavigate(
    private val nav: NavHostController,
    private val entry: NavBackStackEntry,
) : (String, String) -> Unit {
    override fun invoke(courseId: String, lessonId: String) {
        // Ids are percent-encoded so a slash or space inside one cannot split the route; "a/b"
        // becomes "a%2Fb".
        nav.navigate(
            route = "learn/${Uri.encode(courseId)}/${Uri.encode(lessonId)}",
            builder = NavigateWithPopUp(entry),
        )
    }
}
