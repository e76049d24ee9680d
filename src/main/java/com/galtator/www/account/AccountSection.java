/*
 * Three account sections; ReportsScreenContent treats only Reports specially and sends Profiles
 * and Report to its selected-record path.
 */
package com.galtator.www.account;

public enum AccountSection {
    Profiles,
    Reports,
    Report;
}
