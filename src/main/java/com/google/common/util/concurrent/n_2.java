/*
 * Implements a_2's compare-and-set and store operations on p and o_2 objects through
 * sun.misc.Unsafe, using field offsets resolved once in the static initializer. Unsafe is first
 * requested directly and, on SecurityException, through a privileged action instead. The offsets
 * of waiters, listeners and value in p and of a and b in o_2 are looked up by name, so a missing
 * field makes class initialization fail with a RuntimeException.
 */
package com.google.common.util.concurrent;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class n_2 extends a_2 {

    public static final Unsafe a;
    public static final long b;
    public static final long d;
    public static final long c;
    public static final long e;
    public static final long f;

    static {
        Unsafe u = null;
        try {
            u = Unsafe.getUnsafe();
        } catch (SecurityException ex) {
            try {
                u = (Unsafe) AccessController.doPrivileged(new m_2());
            } catch (PrivilegedActionException ex2) {
                throw new RuntimeException("Could not initialize intrinsics", ex2.getCause());
            }
        }
        try {
            c = u.objectFieldOffset(p.class.getDeclaredField("waiters"));
            b = u.objectFieldOffset(p.class.getDeclaredField("listeners"));
            d = u.objectFieldOffset(p.class.getDeclaredField("value"));
            e = u.objectFieldOffset(o_2.class.getDeclaredField("a"));
            f = u.objectFieldOffset(o_2.class.getDeclaredField("b"));
            a = u;
        } catch (NoSuchFieldException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final boolean a(p future, e_2 expect, e_2 update) {
        return k_2.a(a, future, b, expect, update);
    }

    @Override
    public final boolean b(p future, Object expect, Object update) {
        return l_2.a(a, future, d, expect, update);
    }

    @Override
    public final boolean c(p future, o_2 expect, o_2 update) {
        return j.a(a, future, c, expect, update);
    }

    @Override
    public final e_2 d(p future) {
        e_2 expected = e_2.d;
        e_2 already;
        do {
            already = future.listeners;
        } while (expected != already && !a(future, already, expected));
        return already;
    }

    @Override
    public final o_2 e(p future) {
        o_2 expected = o_2.c;
        o_2 already;
        do {
            already = future.waiters;
        } while (expected != already && !c(future, already, expected));
        return already;
    }

    @Override
    public final void f(o_2 node, o_2 newNext) {
        // This is a plain write, without the atomic check the CAS methods perform.
        a.putObject(node, f, newNext);
    }

    @Override
    public final void g(o_2 node, Thread newThread) {
        a.putObject(node, e, newThread);
    }
}
