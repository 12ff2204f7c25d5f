/*
 * Maps a list index to the value the key function computes for that item.
 */
package com.galnetix.app.ui.screens

class DetailBodyItems2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
