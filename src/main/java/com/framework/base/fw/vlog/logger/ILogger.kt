/*
 * Logging contract: four level methods take a format string with arguments, json logs a map, and
 * close releases resources.
 */
package com.framework.base.fw.vlog.logger

import java.io.IOException
import java.util.HashMap

interface ILogger {
    fun d(format: String, vararg args: Any?)

    fun i(format: String, vararg args: Any?)

    fun e(format: String, vararg args: Any?)

    fun w(format: String, vararg args: Any?)

    fun json(row: HashMap<String, Any?>)

    @Throws(IOException::class)
    fun close()
}
