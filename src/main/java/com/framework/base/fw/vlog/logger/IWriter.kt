/*
 * Receives one log entry at a time and can be closed.
 */
package com.framework.base.fw.vlog.logger

import java.io.IOException

interface IWriter {
    fun write(entity: LogEntity)

    @Throws(IOException::class)
    fun close()
}
