/*
 * Holds one material entry; its type may be absent.
 */
package com.galnetix.app.data

data class Material(val id: Int, val title: String, val type: String?, val url: String)
