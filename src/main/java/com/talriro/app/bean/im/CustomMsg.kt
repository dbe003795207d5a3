package com.talriro.app.bean.im

/**
 * A custom room message: type names its kind and data holds its payload.
 */
data class CustomMsg(var type: Int, var data: Any?)
