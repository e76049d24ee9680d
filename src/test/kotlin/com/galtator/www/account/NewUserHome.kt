package com.galtator.www.account

import device.Device

/**
 * From the start page a new user signs in by e-mail code and skips the password, then ends the
 * first chat as the app does it: the sidebar's new chat, then back from that chat to the home's tabs.
 * Each call is a user the stand-in server has not seen; signedIn runs once signed in, before the home first loads.
 */
fun newUserHome(email: String = "new${System.nanoTime()}@example.com", signedIn: Device.() -> Unit = {}): Device = Device().launch().apply {
    tap("onboarding.login")
    tap("auth.agreement")
    tap("auth.option.email")
    type("auth.identifier", email)
    tap("auth.code.send")
    passCaptcha()
    type("auth.code", sentCode(email))
    tap("auth.submit")
    signedIn()
    tap("auth.setPassword.skip")
    tap("chat.menu")
    tap("sidebar.newChat")
    tap("chat.back")
    tap("tab.today")
}
