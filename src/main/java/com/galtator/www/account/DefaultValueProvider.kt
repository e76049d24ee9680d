/*
 * Returns a starting value chosen by index, built fresh on each call. Most branches wrap a default
 * (false, null, "", a RelationType, an ArchiveCategory, or an empty list or map) with d1.b_2.l.
 * Some return Unit or null, index 13 returns DefaultUpdateKey, and indices 7, 11 and 16 build
 * serializer-style objects. Index 10 is the exception: it lazily creates and then always returns
 * the single pa.c_2 held in pa.c_2.u.
 */
package com.galtator.www.account

import java.util.concurrent.ConcurrentHashMap
import app.relationship.RelationType
import ui.ArchiveCategory

/**
 * Supplies initial values (mostly mutable states) selected by [index].
 */
class DefaultValueProvider(
    @JvmField val index: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // Indices 0 to 28 have their own branch. Any other index, including negative ones, falls
        // to else and yields the same d1.b_2.l(null) as index 3.
        when (index) {
            0 -> return d1.b_2.l(false)
            1 -> return d1.b_2.l(false)
            2 -> return Unit
            3 -> return d1.b_2.l(null)
            4 -> return d1.b_2.l(false)
            5 -> return Unit
            6 -> {
                val local = ModalScreens.compositionLocal
                return null
            }

            // Indices 7 and 11 each build a new cd.d_2 around cd.f1_2.a on every call.
            7 -> {
                val companion = PendingProfile.Companion
                val elementSerializer = cd.f1_2.a
                return cd.d_2(elementSerializer)
            }

            8 -> return d1.b_2.l(false)
            9 -> return d1.b_2.l(null)
            10 -> {
                val logger = pa.c_2.h
                val lock = pa.c_2::class.java
                val instance: pa.c_2?
                // Lazily creates the shared instance.
                synchronized(lock) {
                    // Creation runs only while pa.c_2.u is null. After that, every index 10 call
                    // returns the stored instance without reading ra.a_2.d again.
                    if (pa.c_2.u == null) {
                        val provider = ra.a_2.d
                        val metadataLoader = provider.b
                        // A null loader throws before anything is assigned. pa.c_2.u then stays
                        // null, the lock is released, and the next call tries again.
                        if (metadataLoader == null) {
                            throw IllegalArgumentException("metadataLoader could not be null.")
                        }
                        val parser = provider.c
                        val source = provider.a
                        val cache = v0.m_2(26)
                        // The a6.d0_2 object holds the loader, source, cache and a new
                        // ConcurrentHashMap. v0.m_2 pairs it with the parser before pa.c_2 is
                        // built together with a.a_2.U().
                        val guard = a6.d0_2()
                        guard.a = metadataLoader
                        guard.b = source
                        guard.c = cache
                        guard.d = ConcurrentHashMap<Any?, Any?>()
                        val metadataSource = v0.m_2()
                        metadataSource.a = parser
                        metadataSource.b = guard
                        val regionMap = a.a_2.U()
                        val created = pa.c_2(metadataSource, regionMap)
                        // JVM monitors are reentrant, so taking the same lock again inside the
                        // outer block does not block.
                        synchronized(lock) {
                            pa.c_2.u = created
                        }
                    }
                    instance = pa.c_2.u
                }
                return instance
            }

            11 -> {
                val companion = RelationshipInsightsChat.Companion
                val elementSerializer = cd.f1_2.a
                return cd.d_2(elementSerializer)
            }

            12 -> return d1.n1(0L)
            13 -> {
                val local = UpdateKeyHolder.compositionLocal
                return DefaultUpdateKey
            }

            14 -> return Unit
            15 -> return d1.b_2.l("")
            16 -> {
                val companion = SignedInAccount.Companion
                // Passes all CredentialChannel constants, together with the enum's fully qualified
                // name, to v5.h_2.
                val values = CredentialChannel.values()
                return v5.h_2("com.galtator.www.account.CredentialChannel", values)
            }

            17 -> return d1.b_2.l(false)
            18 -> return d1.b_2.l(null)
            19 -> return d1.b_2.l(null)
            20 -> return d1.b_2.l("")
            21 -> return d1.b_2.l(false)
            22 -> return d1.b_2.l(RelationType.Partner)
            // Indices 23 and 24 wrap a new empty collection on each call, so two results never
            // share one.
            23 -> return d1.b_2.l(ArrayList<Any?>())
            24 -> return d1.b_2.l(HashMap<Any?, Any?>())
            25 -> return d1.b_2.l(false)
            26 -> return d1.b_2.l(ArchiveCategory.Today)
            27 -> return d1.b_2.l(null)
            28 -> return d1.b_2.l(null)
            else -> return d1.b_2.l(null)
        }
    }
}
