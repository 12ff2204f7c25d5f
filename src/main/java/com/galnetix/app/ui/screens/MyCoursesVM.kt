package com.galnetix.app.ui.screens

import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM

/**
 * Loads Repo.myCourses() through LoadVM, with the result typed as Any?.
 */
class MyCoursesVM : LoadVM<Any?>() { override suspend fun fetch() = Repo.myCourses() }
