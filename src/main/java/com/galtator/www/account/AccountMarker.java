/*
 * Empty interface declaring no members; implementing it only adds a type.
 */
package com.galtator.www.account;

public interface AccountMarker {}
