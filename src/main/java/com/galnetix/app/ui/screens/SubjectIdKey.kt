/*
 * Keys each subject in a lazy list by its numeric id.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Subject

private object SubjectIdKey : (Subject) -> Any? {
    override fun invoke(it: Subject): Int = it.id
}
