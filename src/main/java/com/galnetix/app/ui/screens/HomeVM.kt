/*
 * Supplies LoadVM with home data fetched through Repo.home.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.HomeData
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM

class HomeVM : LoadVM<HomeData>() {
    override suspend fun fetch() = Repo.home()
}
