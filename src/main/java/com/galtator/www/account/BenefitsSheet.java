/*
 * Two sheet choices, Exchange and Redeem, with no data attached.
 */
package com.galtator.www.account;

public enum BenefitsSheet {
    Exchange,
    Redeem;
}
