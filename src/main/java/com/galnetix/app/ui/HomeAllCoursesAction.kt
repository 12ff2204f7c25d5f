package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class HomeAllCoursesAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Same fixed index 1 as HomeSearchAction; both must move together.
        goTab(nav, baseTabs[1])
    }
}
