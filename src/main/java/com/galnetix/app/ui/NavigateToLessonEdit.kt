/*
 * Pushes the lesson editor route, with the course id first and then the lesson id as path
 * segments.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToLessonEdit(
    private val nav: NavHostController,
) : (Int, Int) -> Unit {
    override fun invoke(courseId: Int, lessonId: Int) {
        nav.navigate("lessonedit/$courseId/$lessonId")
    }
}
