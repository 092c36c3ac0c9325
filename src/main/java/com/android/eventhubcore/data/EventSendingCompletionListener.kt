package com.android.eventhubcore.data

interface EventSendingCompletionListener {
    fun onSuccess()
    fun onFail(errorCode: Int, message: String, errorMessage: String)
}
