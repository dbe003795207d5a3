/*
 * Holds a process-wide default logger and a factory for disk loggers that take a caller-supplied
 * writer.
 */
package com.framework.base.fw.vlog

import android.content.Context
import android.util.Log
import com.framework.base.fw.vlog.logger.DiskLogger
import com.framework.base.fw.vlog.logger.DiskLoggerConfig
import com.framework.base.fw.vlog.logger.ILogger
import com.framework.base.fw.vlog.logger.IWriterMul
import com.framework.base.fw.vlog.logger.LoggerConfig
import java.io.IOException

class VLog {
    companion object {
        /**
         * Built once when the companion object is first used; since it is a var, callers may swap
         * in another logger.
         */
        var defaultLogger: ILogger = initLogger()

        /**
         * Declares IOException for Java callers of this factory.
         */
        @Throws(IOException::class)
        fun getDiskLoggerWithWriter(ctx: Context, config: DiskLoggerConfig, writer: IWriterMul): ILogger {
            return DiskLogger(ctx, config, writer)
        }

        private fun initLogger(): ILogger {
            // Default setup: logcat output at DEBUG level under the tag "ytm".
            val config = LoggerConfig()
            config.name = "default"
            config.level = Log.DEBUG
            config.tag = "ytm"
            return LoggerLogcat(config)
        }

    }
}
