/*
 * Sink that takes log entries as a batch and can be closed.
 */
package com.framework.base.fw.vlog.logger

import java.util.ArrayList

interface IWriterMul {
    fun write(entity: ArrayList<LogEntity>)

    fun close()
}
