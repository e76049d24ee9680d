/*
 * Empty interface declaring no methods; implementing it only adds a type.
 */
package com.galtator.www.account;

public interface AccountObserver {}
