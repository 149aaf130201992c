/*
 * Serves HTTP through NanoHTTPD by passing each request to a registered chain of interceptors.
 * serve takes a MimeType from the URI's suffix, then asks each interceptor in the order it was
 * added. The first non-null response is returned; if none answers, a plain-text 404 is returned.
 * Interceptors may be added or removed while requests are being served.
 */
package com.wk.entertech.server

import cn.entertech.base.file.EntertechFileManage
import cn.entertech.base.file.MimeType
import fi.iki.elonen.NanoHTTPD
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseHttpServer(hostname: String? = null, val port: Int) : NanoHTTPD(hostname, port) {
    companion object {
        private const val TAG: String = "BaseHttpServer"
    }

    /**
     * A copy-on-write list lets addIntercept and removeIntercept run during serve without
     * disturbing an iteration already in progress.
     */
    private val uriIntercepts: CopyOnWriteArrayList<IAddressIntercept> by lazy {
        CopyOnWriteArrayList()
    }

    fun addIntercept(intercept: IAddressIntercept) {
        uriIntercepts.add(intercept)
    }

    fun removeIntercept(intercept: IAddressIntercept) {
        uriIntercepts.remove(intercept)
    }

    override fun serve(session: IHTTPSession?): Response? {
        ServerLog.d(
            TAG,
            "ip:" + session?.remoteIpAddress + "  hostName " + session?.remoteHostName
        )
        val uri = session?.uri
        val lastSuffixIndex = uri?.lastIndexOf(".") ?: -1
        // The index must be above zero, so the dot cannot be the first character: "/a.html" gives
        // ".html", while "/readme" or a null URI give an empty suffix.
        val suffix = if (lastSuffixIndex > 0) uri?.substring(lastSuffixIndex) ?: "" else ""
        val mimeType: MimeType = EntertechFileManage.getMimeTypeByFileSuffix(suffix)
        val method = session?.method
        val params = session?.parameters
        ServerLog.d(
            TAG,
            "serve uri： " + uri + " suffix " + suffix + " method: " + method + " params:" + params
        )
        // The first interceptor that returns a response handles the request
        uriIntercepts.forEach {
            val response = it.intercept(mimeType, session)
            if (response != null) {
                // Returning from inside forEach exits serve itself, so later interceptors are
                // skipped.
                return response
            }
        }
        // Not found when the list is empty or every interceptor declined.
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
    }

    override fun start(timeout: Int, daemon: Boolean) {
        super.start(timeout, daemon)
        ServerLog.i(
            TAG, "init" + "  \n" +
                    " Running! Point your browsers to http://" + (hostname ?: "localhost") +
                    ":" + this.port + "/ \n"
        )
    }

}
