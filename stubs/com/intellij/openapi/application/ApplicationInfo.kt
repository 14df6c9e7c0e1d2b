// IntelliJ Platform stand-in
package com.intellij.openapi.application

object ApplicationInfo {
    /**
     * Fixed strings; the platform reports the running IDE's.
     */
    val versionName = "Stand-in"
    val fullVersion = "0.1"

    fun getInstance() = this
}
