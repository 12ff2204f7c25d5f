/*
 * Returns the key computed for the list item at the given index.
 */
package com.galnetix.app.ui.screens

class NoticeItemKeyAt(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
