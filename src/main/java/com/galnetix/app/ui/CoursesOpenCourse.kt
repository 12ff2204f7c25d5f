package com.galnetix.app.ui

import androidx.navigation.NavHostController

class CoursesOpenCourse(private val nav: NavHostController) : (String) -> Unit {
    /**
     * Delegates to openCourse, the same call LearningOpenCourse makes.
     */
    override fun invoke(slug: String) = openCourse(nav, slug)
}
