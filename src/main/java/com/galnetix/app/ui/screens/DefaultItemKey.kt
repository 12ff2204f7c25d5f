package com.galnetix.app.ui.screens

// Default key for list items: no explicit key.
private object DefaultItemKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so items get no explicit key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
