/*
 * Empty marker interface that the adapter's view holders can optionally receive.
 */
package com.syletia.olx.shops.about

interface AboutItemListener
