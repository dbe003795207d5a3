/*
 * Notified by CloudConfig at construction and after each fetch attempt.
 */
package com.framework.components.base.cloudconfig

interface ICloudCallback {
    fun update(cloudConfig: CloudConfig)
}
