package com.framework.base.fw.vlog.logger

class DiskLoggerConfig {
    var name = ""

    var level = 3

    var tag = ""

    var enableConsole = true

    /**
     * 512 KiB mapped file.
     */
    var cacheBufferSize: Long = 1024 * 512
    var batchMaxSize: Int = 10
    var pushErrorMinWaitSec: Int = 60 * 2
    var checkDBMinWaitSec: Int = 60 * 2
    /**
     * An idle poll timeout also triggers a send.
     */
    var pollQueueMaxWaitSec = 15L
}
