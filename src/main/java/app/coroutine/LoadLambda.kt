package app.coroutine

import A2.p_2

import I2.q_2

import t2.d_2

import v2.f

import topics.TopicsRequestParams

class LoadLambda(
    val owner: TopicsOwner,
    val source: TopicsRequestParams,
    completion: d_2?
) : f(completion), p_2 {

    override fun e(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as q_2
        // g builds a fresh LoadLambda for this call, so every invocation starts in its own state 0
        // rather than reusing this instance's stateIndex.
        return (g(completion as d_2) as LoadLambda).h(r2.f.c)
    }

    override fun g(completion: d_2): d_2 {
        return LoadLambda(owner, source, completion)
    }

    override fun h(result: Any?): Any? {
        val suspended = u2.a_2.COROUTINE_SUSPENDED

        return when (stateIndex) {
            0 -> {
                android.support.v4.media.session.a_2.o(result)
                val topicsManager = owner.topicsSource
                stateIndex = 1 // Change the state for the suspension
                val value = topicsManager.getTopics(source, this)
                // On suspension the marker is returned; the topics result later comes back through
                // h with stateIndex 1, which returns it unchanged.
                if (value == suspended) return suspended
                value
            }
            1 -> {
                // Continue execution from the next point if the coroutine can be resumed
                android.support.v4.media.session.a_2.o(result)
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    var stateIndex = 0
}
