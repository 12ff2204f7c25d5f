package com.galnetix.app.ui.screens

// Maps an index to the key of the item at that index.
private class ItemKeyAt(
    val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any?  {
    /**
     * Index must lie within items; otherwise items[index] throws IndexOutOfBoundsException.
     */
    /**
     * Throws IndexOutOfBoundsException when i is outside items, for example when i equals
     * items.size.
     */
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
