/*
 * Copies the SDK name and the record-observation flag from the androidx request onto a platform
 * GetTopicsRequest builder; configure returns that same builder, which the caller still has to
 * build.
 */
package requests

import android.adservices.topics.GetTopicsRequest

/**
 * Builds the platform's topics request from the app's request parameters.
 */
object TopicsRequestApi {

    fun newBuilder(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()

    fun configure(
        builder: GetTopicsRequest.Builder,
        params: androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
    ): GetTopicsRequest.Builder =
        builder.setAdsSdkName(params.adsSdkName).setShouldRecordObservation(params.shouldRecordObservation)
}
