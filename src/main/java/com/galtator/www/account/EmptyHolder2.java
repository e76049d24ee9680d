/*
 * Empty final class with no fields or methods, so its instances carry no state.
 */
package com.galtator.www.account;

public final class EmptyHolder2 {}
