package com.galnetix.app.ui

import androidx.navigation.NavHostController

/**
 * Navigates to a course detail screen.
 */
internal class OpenCourseAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    /**
     * courseId is passed through unchanged; no encoding happens in this class.
     */
    override fun invoke(courseId: String) = openCourse(nav, courseId)
}
