/*
 * A singleton BaxterAdManager that adds no members, so every call uses the interface's default
 * implementations.
 */
package com.solrarel.advertising.baxterandroid.domain.manager

object DefaultBaxterAdManager : BaxterAdManager
