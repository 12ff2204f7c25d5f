package com.galnetix.app.ui

import androidx.navigation.NavHostController

class LearningOpenCourse(private val nav: NavHostController) : (String) -> Unit {
    /**
     * Delegates to appRootOpenCourse, the same call CoursesOpenCourse makes.
     */
    override fun invoke(code: String) = appRootOpenCourse(nav, code)
}
