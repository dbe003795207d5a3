/*
 * Filters messages by level and formats them with Locale.US. It can rewrite the message through a
 * format strategy, then hands the same entry to every writer in the order they were added. The
 * configuration methods return the logger so calls can be chained.
 */
package com.framework.base.fw.vlog.logger

import android.util.Log
import com.framework.base.fw.utils.miscutils.ConvUtils

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

open class Logger(val tag: String) : ILogger {
    protected var format: IFormatStrategy? = null
    private val writers = ArrayList<IWriter>()
    protected var level = Log.DEBUG


    override fun d(format: String, vararg args: Any?) {
        log(Log.DEBUG, tag, format, *args)
    }

    override fun i(format: String, vararg args: Any?) {
        log(Log.INFO, tag, format, *args)
    }

    override fun e(format: String, vararg args: Any?) {
        log(Log.ERROR, tag, format, *args)
    }

    override fun w(format: String, vararg args: Any?) {
        log(Log.WARN, tag, format, *args)
    }

    override fun json(row: HashMap<String, Any?>) {
        // Level 99 sits above every Android level, so json rows pass any filter set to a standard
        // level; newlines are stripped so the row stays on one line.
        log(99, tag, "%s", ConvUtils.toJson(row).replace("\n", ""))
    }

    fun log(lev: Int, tag: String, format: String, vararg args: Any?) {
        // Example: after setLevel(Log.WARN), d (3) and i (4) return here, while w, e and json
        // still log.
        if (lev < level) {
            return
        }

        // With no writers, nothing is built or formatted.
        if (writers.size == 0) {
            return
        }

        var entity = LogEntity()
        entity.level = lev;
        entity.tag = tag

        var msg = String.format(Locale.US, format, *args)
        entity.message = msg

        this.format?.let {
            // The strategy reads the raw message, and its output replaces it.
            msg = it.format(entity)
            entity.message = msg
        }

        write(entity)

    }

    fun addWriter(writer: IWriter): Logger {
        writers.add(writer)
        return this
    }

    fun setFormat(format: IFormatStrategy?): Logger {
        this.format = format
        return this
    }

    fun setLevel(level: Int): Logger {
        this.level = level
        return this
    }

    private fun write(entity: LogEntity) {
        for (w in writers) {
            w.write(entity)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        for (w in writers) {
            w.close()
        }
    }

}
