package com.galtator.www.account

import artwork.loadUncachedArtwork
import java.net.URI

/** Loads artwork for the given address without going through the cache. */
internal val uncachedArtworkLoader: suspend (URI) -> Any? = ::loadUncachedArtwork
