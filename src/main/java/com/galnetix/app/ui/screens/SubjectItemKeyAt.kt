/*
 * Turns a per-subject key function into an index-based one by reading items[i].
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Subject

private class SubjectItemKeyAt(
    private val key: (Subject) -> Any?,
    private val items: List<Subject>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
