/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.galtator.www.account;

public final class AccountPlaceholder {
}
