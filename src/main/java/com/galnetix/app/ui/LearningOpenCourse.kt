package com.galnetix.app.ui

import androidx.navigation.NavHostController

class LearningOpenCourse(private val nav: NavHostController) : (String) -> Unit {
    /**
     * Delegates to openCourse, the same call CoursesOpenCourse makes.
     */
    override fun invoke(slug: String) = openCourse(nav, slug)
}
