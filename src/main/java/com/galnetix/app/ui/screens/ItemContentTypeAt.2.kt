package com.galnetix.app.ui.screens

private class ItemContentTypeAt(
    val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Looks up the item by index, so i must lie in 0 until items.size.
     */
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
