/*
 * Each channel carries a route and a transport: Phone's transport is "sms", while Email uses
 * "email" for both.
 */
package com.galtator.www.account;

public enum AuthChannel {
    Email("email", "email"),
    Phone("phone", "sms");

    public final String route;
    public final String transport;

    AuthChannel(String route, String transport) {
        this.route = route;
        this.transport = transport;
    }
}
