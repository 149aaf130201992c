/*
 * Declares the hook that BaseHttpServer calls for each request; the default returns null, which
 * declines the request.
 */
package com.wk.entertech.server

import cn.entertech.base.file.MimeType
import fi.iki.elonen.NanoHTTPD

/**
 * uri拦截器，一些处理可以通过统一的接口去处理
 */
interface IAddressIntercept {
    fun intercept(
        mimeType: MimeType,
        session: NanoHTTPD.IHTTPSession?
    ): NanoHTTPD.Response? {
        return null
    }
}
