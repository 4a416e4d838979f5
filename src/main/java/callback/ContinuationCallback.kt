/*
 * Turns an OutcomeReceiver answer into a coroutine resumption; a continuation may resume only
 * once, so exactly one of the two callbacks may run, once.
 */
package callback

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a suspended coroutine with the platform's answer, or with its error.
 */
class ContinuationCallback<R>(val continuation: Continuation<R>) : OutcomeReceiver<R, Exception> {

    override fun onResult(result: R) = continuation.resume(result)

    override fun onError(error: Exception) = continuation.resumeWithException(error)
}
