package com.norravia.common.data.service

/**
 * The shared service the screens look up from Koin by this type.
 */
interface CommonService
