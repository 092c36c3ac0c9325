/*
 * Routes a tag and message, or an exception's message, to LogHelper.logDebug.
 */
package zenvabex.core.helper

inline fun <reified T : Any> T.log(message: String?, exception: Throwable? = null) {
    val className = this.javaClass.simpleName
}

fun log(tag: String, message: String?) {
    LogHelper.logDebug(tag, message ?: "")
}

/**
 * A null exception or null message is logged as the text "null".
 */
fun log(tag: String, exception: Throwable?) {
    LogHelper.logDebug(tag, exception?.message.toString())
}
