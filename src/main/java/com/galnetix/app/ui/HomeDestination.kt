package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galnetix.app.ui.screens.HomeScreen

internal class HomeDestination(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Handlers are rebuilt on each recomposition and hold only nav. Search and "all courses"
        // both open the second base tab, and only notifications goes through requireLogin.
        HomeScreen(
            onCourse = HomeOpenCourse(nav),
            onSubject = NavigateToCourses(nav),
            onSearch = HomeSearchAction(nav),
            onNotifications = RequireLoginForNotifications(nav),
            onMembership = NavigateToMembership(nav),
            onAllCourses = HomeAllCoursesAction(nav),
            onLogin = NavigateToLogin(nav),
            onLiveRoom = NavigateToRoom(nav),
        )
    }
}
