/*
 * Pushes manage with the id as a path segment, so 7 gives manage/7.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToManage(
    private val nav: NavHostController,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        nav.navigate("manage/$id")
    }
}
