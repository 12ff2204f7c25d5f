/*
 * Groups live cards, selectable course options and a readiness flag into one value.
 */
package com.galnetix.app.data

data class LiveManageData(
    val items: List<LiveCard>,
    val courses: List<LiveCourseOption>,
    val dailyReady: Boolean,
)
