/*
 * Checks a Topics data source and a loading step against a fake platform Topics service, installed
 * as a Robolectric shadow. Each test sets the fake's static answer, error and timing, runs the
 * call under runBlocking, and checks the converted topics, the rethrown error or the request the
 * fake recorded. The @Before method resets that state so that one test's error or delayed delivery
 * does not reach the next.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.OutcomeReceiver
import app.coroutine.LoadLambda
import app.coroutine.TopicsOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/** The host's Topics service: it answers what the test gives it, at once or from another thread. */
@Implements(TopicsManager::class)
class AnsweringTopicsManager {
    /**
     * Replaces the platform constructor with an empty body, so the test can build a TopicsManager
     * without a device service.
     */
    @Implementation
    protected fun __constructor__(context: Context) {
    }

    @Implementation
    protected fun getTopics(request: GetTopicsRequest, executor: Executor, receiver: OutcomeReceiver<GetTopicsResponse, Exception>) {
        lastRequest = request
        val deliver = Runnable {
            // With error set, only onError runs; otherwise onResult gets answer. Either callback
            // goes through the executor the caller passed.
            executor.execute { error?.let { receiver.onError(it) } ?: receiver.onResult(answer) }
        }
        // With later set, delivery comes from a new thread and may land after getTopics returns;
        // otherwise it lands before getTopics returns.
        if (later) Thread(deliver).start() else deliver.run()
    }

    /**
     * The test sets answer, error and later before a call, and afterwards reads lastRequest, which
     * the shadow writes.
     */
    companion object {
        var answer: GetTopicsResponse? = null
        var error: Exception? = null
        var later = false
        var lastRequest: GetTopicsRequest? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringTopicsManager::class])
class TopicsTest {
    private val source = object : TopicsDataSource(TopicsManager(RuntimeEnvironment.getApplication())) {}
    private val params = androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest("sdk.example", true)
    private val fetched = listOf(
        androidx.privacysandbox.ads.adservices.topics.Topic(2L, 5L, 10010),
        androidx.privacysandbox.ads.adservices.topics.Topic(3L, 6L, 10230)
    )

    @Before
    fun answer() {
        AnsweringTopicsManager.answer = GetTopicsResponse.Builder(listOf(Topic(2L, 5L, 10010), Topic(3L, 6L, 10230))).build()
        AnsweringTopicsManager.error = null
        AnsweringTopicsManager.later = false
    }

    @Test
    fun fetchTopicsAsksWithTheParamsAndKeepsEachTopicInOrder() {
        val result = runBlocking { source.fetchTopics(params) }

        assertEquals(fetched, result.topics)
        assertEquals("sdk.example", AnsweringTopicsManager.lastRequest!!.adsSdkName)
        assertTrue(AnsweringTopicsManager.lastRequest!!.shouldRecordObservation())
    }

    @Test
    fun theServicesErrorReachesTheCaller() {
        AnsweringTopicsManager.error = IllegalStateException("no topics")
        try {
            runBlocking { source.fetchTopics(params) }
            // fail() throws AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("no topics", e.message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(): Any? {
        val owner = object : TopicsOwner {
            override val topicsSource = source
        }
        // The cast is unchecked; the step is then called with runBlocking's scope as its argument.
        val step = LoadLambda(owner, params, null) as suspend (CoroutineScope) -> Any?
        return runBlocking { step(this) }
    }

    @Test
    fun loadLambdaReturnsTheSourcesResult_atOnceOrAfterSuspending() {
        assertEquals(fetched, (load() as androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse).topics)

        AnsweringTopicsManager.later = true
        assertEquals(2, (load() as androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse).topics.size)
    }
}
