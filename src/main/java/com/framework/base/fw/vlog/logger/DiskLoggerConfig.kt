/*
 * Settings for DiskLogger: buffer size in bytes, entries per batch, and wait times in seconds.
 */
package com.framework.base.fw.vlog.logger

import android.util.Log

class DiskLoggerConfig {
    var name = ""

    var level = Log.DEBUG

    var tag = ""

    var enableConsole = true

    var cacheBufferSize: Long = 1024 * 512
    var batchMaxSize: Int = 10
    var pushErrorMinWaitSec: Int = 60 * 2
    var checkDBMinWaitSec: Int = 60 * 2
    var pollQueueMaxWaitSec = 15L
}
