package com.solrarel.advertising.baxterandroid.repository

import com.solrarel.advertising.baxterandroid.data.entities.ClientConfig

/**
 * Holds the mutable client configuration read by the repository.
 */
interface ClientConfigStore {
    var clientConfig: ClientConfig
}
