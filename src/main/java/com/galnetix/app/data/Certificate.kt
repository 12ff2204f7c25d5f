/*
 * Plain data holder for a certificate's code, course title, issue time and URL.
 */
package com.galnetix.app.data

data class Certificate(val code: String, val courseTitle: String, val issuedAt: String, val url: String)
