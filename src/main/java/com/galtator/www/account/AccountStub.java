/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtator.www.account;

public final class AccountStub {
}
