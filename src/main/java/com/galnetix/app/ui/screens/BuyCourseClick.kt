/*
 * Routes a buy tap: logged-in users go to checkout with the course slug, everyone else to login.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal class BuyCourseClick(
    private val loggedIn: Boolean,
    private val onCheckout: (String) -> Unit,
    private val course: Course,
    private val onLogin: () -> Unit,
) : () -> Unit {
    override fun invoke() { if (loggedIn) onCheckout(course.slug) else onLogin() }
}
