package requests

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest

/**
 * Builds the platform's topics request from the app's request parameters.
 */
object TopicsRequestApi {

    fun newBuilder(): android.adservices.topics.GetTopicsRequest.Builder = android.adservices.topics.GetTopicsRequest.Builder()

    fun configure(builder: android.adservices.topics.GetTopicsRequest.Builder, params: GetTopicsRequest): android.adservices.topics.GetTopicsRequest.Builder =
        builder.setAdsSdkName(params.adsSdkName).setShouldRecordObservation(params.shouldRecordObservation)
}
