/*
 * Tests interceptor dispatch in BaseHttpServer end to end. Each test registers interceptors,
 * starts the server on a free loopback port, sends real HTTP GETs and checks which interceptor
 * answered and which MIME type it got. Stopping after each test frees the port.
 */
package com.wk.entertech.server

import cn.entertech.base.file.MimeType
import fi.iki.elonen.NanoHTTPD
import java.net.HttpURLConnection
import java.net.URL
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals

class BaseHttpServerTest {
    /**
     * Port 0 makes the system choose a free port, which get reads back from listeningPort.
     */
    private val server = object : BaseHttpServer("127.0.0.1", 0) {}

    // Answers with its name and the MIME type it was handed
    private fun answer(name: String) = object : IAddressIntercept {
        override fun intercept(mimeType: MimeType, session: NanoHTTPD.IHTTPSession?) =
            NanoHTTPD.newFixedLengthResponse("$name ${mimeType.value}")
    }

    private fun start(vararg intercepts: IAddressIntercept) {
        intercepts.forEach(server::addIntercept)
        // Passing true runs the server on a daemon thread, so a server left running cannot keep
        // the test JVM alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
    }

    // The body when 200, else the status
    private fun get(path: String): String {
        val c = URL("http://127.0.0.1:${server.listeningPort}$path").openConnection() as HttpURLConnection
        // Non-200 codes come back as text, so a request no interceptor answers reads as "404".
        return if (c.responseCode == 200) c.inputStream.reader().readText() else "${c.responseCode}"
    }

    @AfterTest
    fun stop() = server.stop()

    @Test
    fun startServesOnItsPort() {
        start(answer("a"))
        assertEquals("a application/octet-stream", get("/"))
    }

    @Test
    fun firstAnsweringInterceptorInOrderGetsSuffixMimeType() {
        // The empty interceptor relies on the interface's default, and the expected "a" shows it
        // does not end dispatch. The .js suffix yields application/javascript.
        start(object : IAddressIntercept {}, answer("a"), answer("b"))
        assertEquals("a application/javascript", get("/a/app.js"))
    }

    @Test
    fun removedInterceptorNoLongerAnswers() {
        val a = answer("a")
        val b = answer("b")
        start(a, b)
        assertEquals("a application/octet-stream", get("/"))
        server.removeIntercept(a)
        assertEquals("b application/octet-stream", get("/"))
        server.removeIntercept(b)
        assertEquals("404", get("/"))
    }
}
