// Stands in for Teknasyon Ploutos' PloutosServerManager.
package com.teknasyon.ploutos.helper

object PloutosServerManager {

    private var debuggable = false

    fun setDebuggable(isDebuggable: Boolean) {
        debuggable = isDebuggable
    }
}
