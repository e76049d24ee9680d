/*
 * Marker interface with no members, so implementing it adds no behavior.
 */
package com.galtator.www.account;

public interface Tagged {}
