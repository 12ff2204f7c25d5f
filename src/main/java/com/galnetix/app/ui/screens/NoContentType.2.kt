package com.galnetix.app.ui.screens

/** Default content type for the course items — null for every item. */
private object NoContentType : (Any?) -> Any? {
    /**
     * Returning null puts every course item in one shared reuse pool.
     */
    override fun invoke(item: Any?): Any? = null
}
