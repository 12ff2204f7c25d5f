/*
 * Streams a file to OkHttp in 256 KiB reads, reporting cumulative bytes after each chunk.
 */
package com.galnetix.app.data

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.source

/** a file upload whose bytes stream while reporting sent and total bytes via [onProgress] */
class ProgressFileBody(
    private val file: File,
    private val mime: String,
    private val onProgress: (sentBytes: Long, totalBytes: Long) -> Unit
) : RequestBody() {

    override fun contentType() = mime.toMediaType()
    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var sent = 0L
        file.source().use { ins ->
            val buf = Buffer()
            while (true) {
                // Reads up to 256 KiB, and -1 means end of file, so a 600 KiB file yields 256,
                // 256, 88.
                val r = ins.read(buf, 256 * 1024L)
                if (r == -1L) break
                sink.write(buf, r)
                sent += r
                // Runs on the thread calling writeTo; sent restarts at zero if writeTo runs again.
                onProgress(sent, total)
            }
        }
    }
}
