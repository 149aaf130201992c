/*
 * Shared logger object that BaseHttpServer uses for its debug and info output.
 */
package com.wk.entertech.server

import cn.entertech.log.api.BaseLopPrinter

object ServerLog : BaseLopPrinter()
