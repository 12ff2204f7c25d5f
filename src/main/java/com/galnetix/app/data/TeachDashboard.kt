package com.galnetix.app.data

/** Dashboard always has stats/recent/liveNow. */
data class TeachDashboard(
    val stats: TeachStats,
    val recent: List<RecentEnroll>,
    val liveNow: Int,
)
