/*
 * Returns the content type of the list item at the given index.
 */
package com.galnetix.app.ui.screens

class NoticeContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
