package topics

/** The parameters of a topics request: the ads SDK's name and whether to record the observation. */
typealias TopicsRequestParams = androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest

/** The topics that a request returned, in the platform's order. */
typealias TopicsResult = androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse

/** One topic with its taxonomy and model versions. */
typealias TopicInfo = androidx.privacysandbox.ads.adservices.topics.Topic
