package com.galnetix.app.ui

import androidx.navigation.NavHostController

class HomeOpenCourse(private val nav: NavHostController) : (String) -> Unit {
    /**
     * Opens "course/{slug}" through openCourse, like CoursesOpenCourse.
     */
    override fun invoke(slug: String) = openCourse(nav, slug)
}
