package com.galnetix.app.ui.screens

private class ItemKeyAt(
    val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any?  {
    /**
     * Throws IndexOutOfBoundsException when i is outside items, for example when i equals
     * items.size.
     */
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
