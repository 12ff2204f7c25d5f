package com.galnetix.app.ui.screens

// Maps an index to the content type of the item at that index.
private class ItemContentTypeAt(
    val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items; otherwise items[index] throws IndexOutOfBoundsException.
     */
    /**
     * Looks up the item by index, so i must lie in 0 until items.size.
     */
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
