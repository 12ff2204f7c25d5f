/*
 * Declares the course route argument as Int, so it is parsed from the route string.
 */
package com.galnetix.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object LessonEditCourseArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.IntType
    }
}
