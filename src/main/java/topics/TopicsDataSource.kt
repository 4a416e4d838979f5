package topics

import android.adservices.topics.TopicsManager
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.Topic
import callback.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.TopicsRequestApi

abstract class TopicsDataSource(val topicsManager: TopicsManager) {

    /**
     * Builds the platform's request for the given request parameters.
     *
     * @param params The request parameters.
     * @return A new platform [android.adservices.topics.GetTopicsRequest].
     */
    open fun buildRequest(params: GetTopicsRequest): android.adservices.topics.GetTopicsRequest {
        return TopicsRequestApi.configure(TopicsRequestApi.newBuilder(), params).build()
    }

    /**
     * Fetches topics from the [topicsManager] and maps the returned response to a [GetTopicsResponse].
     *
     * @param params The request parameters.
     * @return A [GetTopicsResponse] containing the list of fetched [Topic]s.
     */
    open suspend fun fetchTopics(params: GetTopicsRequest): GetTopicsResponse {
        val request = buildRequest(params)
        // Suspends until ContinuationCallback resumes the continuation. The executor runs each
        // callback directly on whatever thread getTopics hands it to, with no thread switch.
        val response = suspendCancellableCoroutine<android.adservices.topics.GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                request,
                { it.run()
                },
                ContinuationCallback(continuation)
            )
        }
        // Copies each returned topic into a Topic, keeping its id and both versions in the
        // response's order. An empty response gives an empty result.
        val topicsWithVersions = response.topics.map { topic ->
            Topic(taxonomyVersion = topic.taxonomyVersion, modelVersion = topic.modelVersion, topicId = topic.topicId)
        }
        return GetTopicsResponse(topicsWithVersions)
    }
}
