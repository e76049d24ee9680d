/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.galtator.www.account;

public interface AccountEventListener {
}
