// Stand-in for the maker's file library: a MIME type's text.
package cn.entertech.base.file

class MimeType(val value: String)
