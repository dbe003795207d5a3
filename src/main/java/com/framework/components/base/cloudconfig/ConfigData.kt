/*
 * Response body of a config fetch: a timestamp plus key-value items.
 */
package com.framework.components.base.cloudconfig

import java.io.Serializable

class ConfigData: Serializable {
    var last_time: Long = 0
    var items: HashMap<String, Any> = HashMap()
}
