// Stand-in for the maker's file library: hands on to NanoHTTPD's MIME table.
package cn.entertech.base.file

import fi.iki.elonen.NanoHTTPD

object EntertechFileManage {
    fun getMimeTypeByFileSuffix(suffix: String) = MimeType(NanoHTTPD.getMimeTypeForFile(suffix))
}
