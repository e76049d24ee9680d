package com.galtator.www.account

import device.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AccountRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        AccountStore(context).persist(SignedInAccount(AccountTokens("u5", UserRoutes.tokenFor("u5"), "r1"), firstChat = false))
    }

    @After
    fun restoreConfig() {
        AccountRoutes.latestVersion = "100.2.0"
        AccountRoutes.forceVersion = ""
    }

    private fun accountCentre(): Device = Device().launch().apply {
        listOf("today.sidebar", "sidebar.account").forEach { waitFor(500); tap(it) }
        waitFor(300)
    }

    @Test
    fun settingsSwitchesPersistClearTheCacheAndBackReturnsToTheAccountCentre() {
        val cached = java.io.File(context.cacheDir, "images/a.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val d = accountCentre()
        d.tap("account.settings")
        d.waitFor(300)
        d.tap("account.settings.clearCache")
        d.tap("account.settings.clearCache.confirm")
        d.waitFor(300)
        assertFalse(cached.exists())
        d.tap("account.settings.recent")
        d.tap("account.settings.quickQuestionAutoSend")
        assertFalse(context.getSharedPreferences("native_home", 0).getBoolean("show_recent_conversations", true))
        assertTrue(context.getSharedPreferences("native_app_settings", 0).getBoolean("chat.quick_question_auto_send", false))
        d.back()
        assertTrue("account.settings" in d.tags())
    }

    @Test
    fun aboutShowsTheUpdateFromTheAppConfigAndOpensDocuments() {
        AccountRoutes.latestVersion = "100.3.0"
        val d = accountCentre()
        d.tap("account.about")
        assertTrue("about.update.available" in d.tags())
        d.tap("about.row.update")
        assertEquals("https://www.company.example/download", d.newPages().last().toString())
        d.tap("about.row.terms")
        assertTrue("page.about.document.terms" in d.tags())
    }

    @Test
    fun aForcedVersionBlocksTheAppWithTheUpdateDialog() {
        AccountRoutes.forceVersion = "101.0.0"
        val d = Device().launch()
        d.waitUntil("Update required")
        d.tap("app.update.forceAction")
        assertEquals("https://www.company.example/download", d.newPages().last().toString())
    }

    @Test
    fun theSignedOutSettingsOpenAbout() {
        AccountStore(context).persist(null)
        val d = Device().launch()
        d.waitUntil("I already have an account")
        d.tap("onboarding.settings")
        d.tap("onboarding.settings.about")
        assertTrue("page.about" in d.tags())
    }
}
