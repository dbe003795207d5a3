/*
 * Maps a level number to its name: 99, the level Logger.json uses, reads WRITE, and any unmatched
 * value reads UNKNOWN.
 */
package com.framework.base.fw.vlog.logger

import android.util.Log

class Utils {
    companion object {
        fun logLevelString(value: Int): String {
            if (value == Log.DEBUG) return "DEBUG"
            if (value == Log.INFO) return "INFO"
            if (value == Log.WARN) return "WARN"
            if (value == Log.ERROR) return "ERROR"
            if (value == 99) return "WRITE"
            return "UNKNOWN"

        }
    }


}
