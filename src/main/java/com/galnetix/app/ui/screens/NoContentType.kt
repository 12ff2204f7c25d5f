package com.galnetix.app.ui.screens

/**
 * Gives every item the same null content type, whatever value is passed in.
 */
/** Default content type for the course items — null for every item. */
private object NoContentType : (Any?) -> Nothing? {
    /**
     * Returning null puts every course item in one shared reuse pool.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
