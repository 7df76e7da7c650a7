// Stands in for Google's Tasks API (com.google.android.gms.tasks) under the names the code uses:
// a call that is already done with its result, and the converter that maps a message to one.
package tasks

class RpcCall<T>(val result: T)

object Tasks {
    fun <T> forResult(result: T) = RpcCall(result)
}

interface MessageConverter {
    fun convert(input: Any?): RpcCall<android.os.Bundle?>
}
