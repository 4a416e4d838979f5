package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import callback.ContinuationCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.TopicsRequestApi

abstract class TopicsDataSource(val topicsManager: TopicsManager) {

    /**
     * Builds a [GetTopicsRequest] for the given request parameters.
     *
     * @param params The request parameters.
     * @return A new [GetTopicsRequest].
     */
    open fun buildRequest(params: TopicsRequestParams): GetTopicsRequest {
        return TopicsRequestApi.configure(TopicsRequestApi.newBuilder(), params).build()
    }

    /**
     * Fetches topics from the [topicsManager] and maps the returned response to a [TopicsResult].
     *
     * @param params The request parameters.
     * @return A [TopicsResult] containing the list of fetched [TopicInfo].
     */
    open suspend fun fetchTopics(params: TopicsRequestParams): TopicsResult {
        val request = buildRequest(params)
        // Suspends until ContinuationCallback resumes the continuation. The executor runs each
        // callback directly on whatever thread getTopics hands it to, with no thread switch.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                request,
                { it.run()
                },
                ContinuationCallback(continuation)
            )
        }
        // Copies each returned topic into a TopicInfo, keeping its id and both versions in the
        // response's order. An empty response gives an empty result.
        val topicsWithVersions = response.topics.map { topic ->
            TopicInfo(taxonomyVersion = topic.taxonomyVersion, modelVersion = topic.modelVersion, topicId = topic.topicId)
        }
        return TopicsResult(topicsWithVersions)
    }
}
