// Stand-in for the maker's log library: prints each line to standard output.
package cn.entertech.log.api

open class BaseLopPrinter {
    fun d(tag: String, msg: String) = println("D/$tag: $msg")

    fun i(tag: String, msg: String) = println("I/$tag: $msg")
}
