/*
 * Holds navigation route patterns; braces mark arguments, and COURSES takes an optional subject
 * query argument.
 */
package com.galnetix.app.ui

internal object Routes {
    /**
     * Must equal the literal "home" used as start destination and popUpTo target.
     */
    const val HOME = "home"
    const val COURSES = "courses?subject={subject}"
    const val MINE = "mine"
    const val ACCOUNT = "account"
    /**
     * Must equal the literal "welcome" chosen as start destination.
     */
    const val WELCOME = "welcome"

    const val AUTH = "auth/{mode}"
    const val COURSE = "course/{slug}"
    const val MEMBERSHIP = "membership"
    const val PROFILE = "profile"
    const val CHECKOUT = "checkout/{slug}"
    const val ROOM = "room/{id}"
    const val CERTS = "certificates"
    const val LEARN = "learn/{course}/{lesson}"
    const val TEACH = "teach"
    const val MANAGE = "manage/{id}"
    const val LESSON_EDIT = "lessonedit/{course}/{lesson}"
    const val LIVE_MANAGE = "livemanage"
    const val NOTIFS = "notifications"
    const val RECORD = "record"
}
