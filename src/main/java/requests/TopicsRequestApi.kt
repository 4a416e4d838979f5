package requests

import android.adservices.topics.GetTopicsRequest
import topics.TopicsRequestParams

/**
 * Builds the platform's topics request from the app's request parameters.
 */
object TopicsRequestApi {

    fun newBuilder(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()

    fun configure(builder: GetTopicsRequest.Builder, params: TopicsRequestParams): GetTopicsRequest.Builder =
        builder.setAdsSdkName(params.adsSdkName).setShouldRecordObservation(params.shouldRecordObservation)
}
