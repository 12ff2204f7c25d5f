/*
 * Adapts a per-subject content-type function to an index by looking up items[i].
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Subject

private class SubjectContentTypeAt(
    private val contentType: (Subject) -> Any?,
    private val items: List<Subject>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
