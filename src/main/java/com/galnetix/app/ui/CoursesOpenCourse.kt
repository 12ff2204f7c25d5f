package com.galnetix.app.ui

import androidx.navigation.NavHostController

class CoursesOpenCourse(private val nav: NavHostController) : (String) -> Unit {
    /**
     * Delegates to appRootOpenCourse, the same call LearningOpenCourse makes.
     */
    override fun invoke(code: String) = appRootOpenCourse(nav, code)
}
