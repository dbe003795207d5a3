/*
 * Contract for turning a log entry into its final message text.
 */
package com.framework.base.fw.vlog.logger

interface IFormatStrategy {
    fun format(entity: LogEntity): String
}
