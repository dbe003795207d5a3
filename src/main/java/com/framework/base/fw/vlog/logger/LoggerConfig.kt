/*
 * Serializable holder for a logger's name, minimum level and tag.
 */
package com.framework.base.fw.vlog.logger

import android.util.Log
import java.io.Serializable

class LoggerConfig : Serializable {
    var name: String = ""
    var level = Log.DEBUG
    var tag  = ""
}
