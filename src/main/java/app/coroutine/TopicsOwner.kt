/*
 * Gives whichever class implements it one topics data source to read from.
 */
package app.coroutine

import topics.TopicsDataSource

/**
 * Whatever holds a topics source that LoadLambda fetches from.
 */
interface TopicsOwner {
    val topicsSource: TopicsDataSource
}
