/*
 * One log record; each new instance gets a random UUID id and a timestamp from DateFormatUtils,
 * and defaults to debug level.
 */
package com.framework.base.fw.vlog.logger

import android.util.Log
import com.framework.base.fw.utils.miscutils.DateFormatUtils

import java.io.Serializable
import java.util.UUID

class LogEntity : Serializable {
    var log_id = UUID.randomUUID().toString()
    var message: String = ""
    var ts: Long = DateFormatUtils.timeStampLong()
    var level: Int = Log.DEBUG
    var tag = ""
}
