package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.LoadVM

/**
 * Loads TeachRepo.courses() through LoadVM, with the result typed as Any?.
 */
class RecCoursesVM : LoadVM<Any?>() { override suspend fun fetch() = TeachRepo.courses() }
