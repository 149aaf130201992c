/*
 * Serves a folder's files over HTTP: one interceptor maps each request URI onto a file under the
 * folder and streams it with the MIME type the server passes in, or declines.
 */
package com.wk.entertech.server.example

import cn.entertech.base.file.MimeType
import com.wk.entertech.server.BaseHttpServer
import com.wk.entertech.server.IAddressIntercept
import fi.iki.elonen.NanoHTTPD
import java.io.File

// Serves the files under a folder (default ".") on a port (default 8080) until stopped.
fun main(args: Array<String>) {
    val folder = File(args.getOrElse(0) { "." })
    val server = object : BaseHttpServer(port = args.getOrElse(1) { "8080" }.toInt()) {}
    server.addIntercept(object : IAddressIntercept {
        override fun intercept(mimeType: MimeType, session: NanoHTTPD.IHTTPSession?): NanoHTTPD.Response? {
            val file = File(folder, session!!.uri)
            // Returning null lets the request go on to whatever the server does when no
            // interceptor answers.
            if (!file.isFile) return null
            return NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, mimeType.value, file.inputStream())
        }
    })
    // Passing false keeps the server thread from being a daemon, so the JVM keeps running after
    // main returns.
    server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
}
