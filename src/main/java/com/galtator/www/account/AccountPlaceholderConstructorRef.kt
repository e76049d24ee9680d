/*
 * Presents the AccountPlaceholder(Context) constructor as a one-argument function, so each call
 * builds a new placeholder from the given context.
 */
package com.galtator.www.account

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to the [AccountPlaceholder] constructor taking a [Context].
 */
class AccountPlaceholderConstructorRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function1<Context, AccountPlaceholder> {

    override operator fun invoke(context: Context): AccountPlaceholder {
        return AccountPlaceholder(context)
    }

    companion object {
        /**
         * The shared instance describes arity 1, owner AccountPlaceholder, name "<init>" and the
         * JVM constructor signature.
         */
        @JvmField
        val instance = AccountPlaceholderConstructorRef(
            1, AccountPlaceholder::class.java, "<init>", "<init>(Landroid/content/Context;)V", 0
        )
    }
}
