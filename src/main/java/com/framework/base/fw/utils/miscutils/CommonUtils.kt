/*
 * Runs a block and returns any caught Exception instead of throwing it, or null when the block
 * completes.
 */
package com.framework.base.fw.utils.miscutils

class CommonUtils {
    companion object {
        fun tryCatch(f: () -> Unit, errFunc: ((Exception) -> Unit)?): Exception? {
            try {
                f()
                return null
            } catch (e: Exception) {
                // The handler is optional and sees the exception before it is returned.
                errFunc?.invoke(e)
                return e
            }
        }
    }
}
