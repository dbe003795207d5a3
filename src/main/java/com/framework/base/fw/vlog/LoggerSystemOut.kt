/*
 * Prints log entries to standard output, with the same setup as the logcat logger: pretty format,
 * configured level, and itself registered as its own writer.
 */
package com.framework.base.fw.vlog

import com.framework.base.fw.vlog.logger.FormatStrategyPretty
import com.framework.base.fw.vlog.logger.IWriter
import com.framework.base.fw.vlog.logger.IWriterMul
import com.framework.base.fw.vlog.logger.LogEntity
import com.framework.base.fw.vlog.logger.Logger
import com.framework.base.fw.vlog.logger.LoggerConfig

class LoggerSystemOut(val config: LoggerConfig) : Logger(config.tag), IWriter, IWriterMul {
    init {
        this.format = FormatStrategyPretty()
        this.level = config.level
        this.addWriter(this)
    }

    override fun write(entity: LogEntity) {
        // Only the message is printed; the entry's tag and level are dropped.
        System.out.println(entity.message)
    }

    override fun write(entity: ArrayList<LogEntity>) {
        entity.forEach {
            write(it)
        }
    }

    override fun close() {

    }
}
