/*
 * Gives LoadVM a single result that pairs TeachRepo's dashboard with its course list, fetched one
 * after the other.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachCourse
import com.galnetix.app.data.TeachDashboard
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.LoadVM
import org.json.JSONArray
import org.json.JSONObject

class TeachVM : LoadVM<Pair<TeachDashboard, List<TeachCourse>>>() {
    override suspend fun fetch() = TeachRepo.dashboard() to TeachRepo.courses()
}
