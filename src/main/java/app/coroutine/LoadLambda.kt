// The coroutine step extends the standard library's own continuation class, which Kotlin
// code may only reach with these suppressions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.CoroutineScope

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest

class LoadLambda(
    val owner: TopicsOwner,
    val source: GetTopicsRequest,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        // create builds a fresh LoadLambda for this call, so every invocation starts in its own
        // state 0 rather than reusing this instance's stateIndex.
        return (create(completion as Continuation<*>) as LoadLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return LoadLambda(owner, source, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        return when (stateIndex) {
            0 -> {
                result.getOrThrow()
                val topicsManager = owner.topicsSource
                stateIndex = 1 // Change the state for the suspension
                val value = (suspend { topicsManager.fetchTopics(source) }).startCoroutineUninterceptedOrReturn(this)
                // On suspension the marker is returned; the topics result later comes back through
                // invokeSuspend with stateIndex 1, which returns it unchanged.
                if (value == suspended) return suspended
                value
            }
            1 -> {
                // Continue execution from the next point if the coroutine can be resumed
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    var stateIndex = 0
}
