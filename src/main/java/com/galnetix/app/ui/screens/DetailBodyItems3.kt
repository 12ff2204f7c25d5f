/*
 * Turns an index into that item's contentType result; an out-of-range index throws.
 */
package com.galnetix.app.ui.screens

class DetailBodyItems3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
