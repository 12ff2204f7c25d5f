package com.galnetix.app.ui.screens

import com.galnetix.app.data.MyStats
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM

/**
 * Loads Repo.me() through LoadVM as a MyStats value.
 */
class ProfileVM : LoadVM<MyStats>() { override suspend fun fetch() = Repo.me() }
