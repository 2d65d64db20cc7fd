package com.solrarel.advertising.baxterandroid.repository.impl

import com.solrarel.advertising.baxterandroid.data.entities.ClientConfig
import com.solrarel.advertising.baxterandroid.repository.ClientConfigStore

/**
 * Keeps the client configuration in a lateinit property; reading it before the first assignment
 * throws UninitializedPropertyAccessException.
 */
class ClientConfigStoreImpl : ClientConfigStore {
    override lateinit var clientConfig: ClientConfig
}
