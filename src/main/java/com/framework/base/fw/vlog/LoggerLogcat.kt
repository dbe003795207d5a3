/*
 * Sends log entries to Android logcat, with the logger acting as its own writer. The init block
 * sets the pretty format, copies the configured level and registers this object through addWriter.
 */
package com.framework.base.fw.vlog

import android.util.Log
import com.framework.base.fw.vlog.logger.FormatStrategyPretty
import com.framework.base.fw.vlog.logger.IWriter
import com.framework.base.fw.vlog.logger.IWriterMul
import com.framework.base.fw.vlog.logger.LogEntity
import com.framework.base.fw.vlog.logger.Logger
import com.framework.base.fw.vlog.logger.LoggerConfig

class LoggerLogcat(private val config: LoggerConfig) : Logger(config.tag), IWriter, IWriterMul {

    init {
        this.format = FormatStrategyPretty()
        this.level = config.level
        this.addWriter(this)
    }

    override fun write(entity: LogEntity) {
        // The entry's level is used as the logcat priority, for example Log.DEBUG, next to its
        // tag.
        Log.println(entity.level, entity.tag, entity.message)
    }

    override fun write(entity: ArrayList<LogEntity>) {
        entity.forEach{
            write(it)
        }
    }

    override fun close() {
    }
}
