/*
 * Turns a log entry into one line of bracketed fields: the lowercase level, the thread id, the
 * timestamp, and the caller's class, method and line, followed by the message. Logger applies it
 * before handing the entry to its writers.
 */
package com.framework.base.fw.vlog.logger

import java.text.SimpleDateFormat
import java.util.Locale

class FormatStrategyPretty : IFormatStrategy {
    // Stack frame index of the original logging call site
    private val stackMethodIndex = 5

    private fun getSimpleClassName(name: String): String {
        return name.substring(name.lastIndexOf(".") + 1)
    }

    override fun format(entity: LogEntity): String {
        val thread = Thread.currentThread()
        // Frames are read from the current thread, so which frame is chosen depends on how many
        // calls sit between the logging call and this method.
        val stackTrace = thread.stackTrace

        val builder = StringBuilder("[")

        builder.append(Utils.logLevelString(entity.level).lowercase(Locale.ROOT))
            .append("][")
            .append(thread.id)
            .append("][")
            .append(
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    entity.ts * 1000
                )
            )
            .append("][")
            .append(stackTrace[stackMethodIndex].className)
            .append(".")
            .append(stackTrace[stackMethodIndex].methodName)
            .append(":")
            .append(stackTrace[stackMethodIndex].lineNumber)
            .append("]")
            .append(entity.message).apply {
                // This return exits format itself with the built string.
                return this.toString()
            }
    }
}
