/*
 * Sends app events to Firebase Analytics, Umeng and Singular, gated by a build flag and by which
 * SDKs started successfully. initialize runs a one-time migration of React Native storage and
 * pre-initializes Umeng. startAnalytics, called under a lock, sets Firebase consent, starts each
 * SDK and opens the gate that logEvent checks. logEvent filters events and parameters through
 * fixed allow-lists, sends typed values to Firebase with one-time first-success events, and sends
 * a narrower set to Umeng. setUserId, trackLogin and onSignOut keep the user identity in step
 * across all three SDKs; calls made before startAnalytics are dropped.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import app.ui.LanguageResolver
import com.galtator.www.BuildConfig
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.AccountStorage
import com.galtator.www.account.AppInfoSync
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import androidx.core.os.LocaleListCompat
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import java.util.Locale
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 单例分析管理器，负责初始化并向 Firebase Analytics、友盟和 Singular 上报事件。
 */
object AnalyticsManager {
    /**
     * Serializes startAnalytics so that two concurrent callers cannot both see sdkStarted as false
     * and initialize the SDKs twice.
     */
    private val lock = Any()

    /**
     * Becomes true only at the end of initialize, so a second initialize call returns early and
     * the migration does not run again.
     */
    @Volatile var initialized = false
    /**
     * Set before any SDK starts, so a failed start is never retried; logEvent and trackScreenView
     * return early until this is true.
     */
    @Volatile var sdkStarted = false
    /**
     * True only after Firebase consent and collection were set without throwing; every Firebase
     * call elsewhere checks it.
     */
    @Volatile var firebaseEnabled = false
    /**
     * True only when UMConfigure.init did not throw; logEvent, setUserId and onSignOut skip Umeng
     * while it is false.
     */
    @Volatile var umengEnabled = false
    /**
     * Application context saved by initialize or startAnalytics; setUserId, onSignOut and logEvent
     * return early while it is null.
     */
    @Volatile var appContext: Context? = null
    /**
     * Last page passed to trackScreenView, used to drop consecutive repeats of the same page.
     */
    @Volatile var currentPage: String? = null

    /**
     * Upper-case country codes that isNonEuRegion checks; a device country in this set makes the
     * ad consent types DENIED.
     */
    private val euCountryCodes = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
        "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU",
        "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        "GB", "UK", "CH",
    )

    /**
     * logEvent writes these after the caller's parameters, so for a listed event they replace any
     * caller-supplied feature_name and event_label in the Firebase bundle.
     */
    private val featureLabels: Map<String, Pair<String, String>> = mapOf(
        // feature_name, event_label
        "sms_code_request_success" to Pair("短信验证", "验证码发送请求成功"),
        "sms_code_request_fail" to Pair("短信验证", "验证码发送请求失败"),
        "feature_entry_click" to Pair("功能入口", "点击主要功能入口"),
        "chart_create_start" to Pair("八字排盘", "开始排盘"),
        "chart_create_success" to Pair("八字排盘", "排盘建档成功"),
        "chart_create_fail" to Pair("八字排盘", "排盘建档失败"),
        "chart_view" to Pair("八字排盘", "查看命盘"),
        "chat_message_send" to Pair("AI聊天", "聊天提问成功"),
        "chat_response_complete" to Pair("AI聊天", "聊天回复完成"),
        "user_chat_2nd_msg" to Pair("AI聊天", "用户发送第2条有效消息"),
        "chat_result_unconfirmed" to Pair("AI聊天", "聊天结果待确认"),
        "chat_generate_fail" to Pair("AI聊天", "聊天生成失败"),
        "generation_stop" to Pair("生成结果", "用户主动停止生成"),
        "report_generate_start" to Pair("报告解读", "请求生成报告"),
        "report_generate_complete" to Pair("报告解读", "报告生成完成"),
        "report_generate_fail" to Pair("报告解读", "报告生成失败"),
        "report_unlock_success" to Pair("报告解读", "报告解锁成功"),
        "report_view" to Pair("报告解读", "查看报告内容"),
        "skill_generate_start" to Pair("AI技能", "开始使用技能"),
        "skill_generate_complete" to Pair("AI技能", "技能生成完成"),
        "skill_result_unconfirmed" to Pair("AI技能", "技能结果待确认"),
        "skill_generate_fail" to Pair("AI技能", "技能生成失败"),
        "relationship_create_start" to Pair("关系合盘", "开始合盘"),
        "relationship_create_success" to Pair("关系合盘", "合盘创建成功"),
        "relationship_create_fail" to Pair("关系合盘", "合盘创建失败"),
        "relationship_view" to Pair("关系合盘", "查看合盘结果"),
        "daily_guidance_view" to Pair("每日指引与黄历", "查看每日指引"),
        "almanac_view" to Pair("每日指引与黄历", "查看黄历"),
        "payment_success" to Pair("会员支付", "业务支付确认成功"),
        "subscription_blocked" to Pair("会员支付", "订阅被拦截"),
        "first_chart_create_success" to Pair("八字排盘", "首次排盘成功"),
        "first_chat_response_complete" to Pair("AI聊天", "首次聊天回复完成"),
        "first_report_generate_success" to Pair("报告解读", "首次报告生成成功"),
    )

    /**
     * Events sent to Firebase and also considered for Umeng; Umeng may still drop them through the
     * per-event rules in logEvent.
     */
    private val trackedEvents = setOf(
        "onboarding_start", "onboarding_login_click", "onboarding_next_click",
        "screen_view", "onboarding_unknown_time_toggle", "onboarding_calendar_select",
        "onboarding_back", "login_method_click", "login_legal_click",
        "sms_code_request_click", "main_tab_click", "today_view",
        "today_profile_switch_click", "today_activity_click", "feature_entry_click",
        "discover_view", "chart_form_view", "chart_text_recognition_click",
        "chart_advanced_panel_action", "chart_advanced_setting_change", "chart_submit_click",
        "profile_list_view", "profile_create_click", "profile_open_click",
        "profile_reports_click", "profile_search", "profile_sort_change",
        "profile_bulk_manage_click", "profile_bulk_selection_change", "profile_delete_decision",
        "profile_delete_result", "profile_list_retry", "profile_detail_view",
        "profile_detail_tab_change", "profile_share_preview_open", "profile_share_prompt_copy",
        "profile_edit_action", "profile_term_open", "profile_strength_chart_click",
        "profile_favorable_element_edit_action", "profile_luck_time_select",
        "profile_energy_bar_click", "profile_reference_tab_change", "report_list_view",
        "report_reader_action", "report_unlock_click", "report_unlock_decision",
        "report_pdf_click", "chat_view", "chat_send_click",
        "chat_message_edit_action", "chat_message_action", "chat_clear_prompt",
        "chat_clear_decision", "personal_center_card_click", "account_history_entry_click",
        "account_history_view", "account_benefit_entry_click", "chat_quota_exchange_view",
        "chat_quota_exchange_success", "memory_entry_click", "memory_view",
        "memory_toggle", "memory_action", "app_language_change",
        "account_delete_prompt", "account_delete_decision", "about_menu_view",
        "about_menu_entry_click", "feedback_submit", "personal_center_logout_confirm",
        "care_person_open", "care_people_manage_open", "care_people_save_result",
        "care_person_mark_result", "pricing_view", "pricing_plan_select",
        "pricing_purchase_click", "pricing_invite_click", "payment_success",
        "payment_result", "pricing_offer_view",
    )

    /**
     * Events accepted only for Firebase; Umeng receives an event only when it is in trackedEvents,
     * so these never reach Umeng.
     */
    private val extraEvents = setOf(
        "login", "login_fail", "sign_up", "sms_code_request_fail", "sms_code_request_success",
        "forgot_password_click", "password_reset_result", "password_setup_skip",
        "password_setup_submit", "password_setup_result",
        "chart_create_start", "chart_create_success", "chart_create_fail", "chart_view",
        "today_sidebar_click", "today_guidance_click", "today_recent_chat_click",
        "today_recent_chat_all_click", "today_recent_chat_hide",
        "daily_guidance_view", "daily_guidance_date_change", "daily_guidance_calendar_click",
        "almanac_view", "almanac_mode_change", "almanac_page_turn",
        "chart_image_recognition_click", "chart_birth_input_open", "chart_advanced_help_click",
        "chart_history_click",
        "profile_search_clear", "profile_sort_open", "profile_bulk_selection_cancel",
        "profile_delete_prompt", "profile_personal_info_open", "profile_share_click",
        "profile_edit_result", "profile_luck_today_click",
        "report_view", "report_unlock_success", "report_generate_start",
        "report_generate_complete", "report_generate_fail",
        "report_refund_click", "report_refund_confirm", "report_pdf_prepare_action", "report_pdf_result",
        "chat_navigation_action", "chat_profile_action", "chat_composer_action",
        "chat_message_send", "chat_response_complete", "user_chat_2nd_msg",
        "chat_generate_fail", "chat_result_unconfirmed", "generation_stop", "chat_message_delete_decision",
        "skill_generate_start", "skill_generate_complete", "skill_generate_fail", "skill_result_unconfirmed",
        "relationship_submit_click", "relationship_create_start", "relationship_create_success",
        "relationship_create_fail", "relationship_view", "relationship_selection", "relationship_chat_click",
        "personal_center_entry_click", "invite_bind_result", "share", "account_settings_entry_click",
        "account_setting_change", "personal_center_logout_click",
        "care_people_manage_view", "care_people_scope_change", "care_people_search",
        "care_people_selection_change", "care_people_create_click", "care_people_retry", "care_people_save_submit",
        "pricing_mode_change", "pricing_manage_subscription_click", "subscription_blocked",
        "restore_purchase_click", "restore_purchase_result",
        "sidebar_entry_click", "asset_open", "conversation_open_click",
        "chat_history_rename_result", "library_delete_result",
        "first_chart_create_success", "first_chat_response_complete", "first_report_generate_success",
    )

    /**
     * Any parameter key outside this set is discarded before either SDK sees it.
     */
    private val allowedParamKeys = setOf(
        "method", "page", "language", "theme", "country_code", "verification_purpose",
        "feature", "entry_point", "agent_id", "skill_id", "chat_mode",
        "completion_source", "generation_type", "report_type", "product_id",
        "confirmation_source", "payment_type", "blocked_provider", "block_reason",
        "failure_reason", "feature_name", "event_label", "purchase_mode",
        "screen_name", "screen_class", "step", "enabled", "calendar_type",
        "login_channel", "provider", "document", "action", "tab", "target",
        "entry_id", "entry_name", "position", "day_offset", "mode", "direction",
        "skill_name", "placement", "agent_name", "setting", "option",
        "input_mode", "profile_type", "searching", "has_query", "result_count",
        "sort_by", "selected_count", "selected", "selection_scope", "decision",
        "result", "stage", "term", "term_name", "section", "time_type",
        "energy_type", "item_key", "status", "surface", "access", "format",
        "operation", "report_kind", "relation_type", "profile_count",
        "history_type", "amount", "credit_cost", "content_type",
        "share_outcome", "selected_language", "scope", "changed_count",
        "marked", "plan_id", "offer_type", "monthly_eligibility", "annual_eligibility",
        "price_source", "item_type", "duration_ms", "message_count",
    )

    /**
     * For Firebase these are stored as Long; a value that does not parse, such as "3.5", is left
     * out of the bundle entirely.
     */
    private val numericParamKeys = setOf(
        "position", "selected_count", "result_count", "day_offset",
        "profile_count", "changed_count", "amount", "credit_cost",
        "duration_ms", "message_count",
    )

    /**
     * For Firebase, only a case-insensitive "true" becomes true; any other value, including "1",
     * is stored as false.
     */
    private val booleanParamKeys = setOf(
        "enabled", "marked", "selected", "searching", "has_query",
        "monthly_eligibility", "annual_eligibility",
    )

    /**
     * Maps a success event to the event logged once per install when it first occurs.
     */
    private val firstEventMap = mapOf(
        "chart_create_success" to "first_chart_create_success",
        "chat_response_complete" to "first_chat_response_complete",
        "report_generate_complete" to "first_report_generate_success",
    )

    /**
     * Read once on first access; every public entry point checks it first, so a disabled build
     * touches no SDK.
     */
    private val disabledFlag = lazy { BuildConfig.DISABLE_ANALYTICS }

    fun isDisabled(): Boolean = disabledFlag.value

    /**
     * Stores the application context, runs the React Native storage migration at most once, and
     * pre-initializes Umeng. Safe to call repeatedly; startAnalytics calls it when needed.
     */
    fun initialize(context: Context) {
        if (isDisabled()) return
        if (initialized) return

        val app = context.applicationContext
        appContext = app
        // Names of the events whose React Native first-event markers are carried over into native
        // preferences below.
        val alreadyTrackedFirstEvents = AccountStorage.successEventNames

        // RN legacy storage migration (one-time)
        val migrationPrefs = app.getSharedPreferences("legacy_rn_migration_v1", Context.MODE_PRIVATE)
        // The prefs_done flag keeps the migration to a single run, even if an earlier run threw
        // partway through.
        if (!migrationPrefs.getBoolean("prefs_done", false)) {
            try {
                val rnKeys = mutableListOf(
                    "privacy_agreement_accepted",
                    "appLanguage",
                )
                // One key per tracked first event, using the React Native key prefix; these are
                // read back in the loop further down.
                alreadyTrackedFirstEvents.forEach { rnKeys.add("firebase_first_event_v1:$it") }

                val rnData = AccountStorage.readReactNativeStorage(app, rnKeys)

                // Migrate privacy agreement
                val rnPrivacy = rnData["privacy_agreement_accepted"]?.trim()?.lowercase(Locale.ROOT)
                // After trimming and lower-casing, " TRUE " and "1" both count as accepted;
                // anything else leaves the onboarding consent untouched.
                if (rnPrivacy in setOf("true", "1")) {
                    val onboardingPrefs = app.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
                    onboardingPrefs.edit { putBoolean("privacy_consent", true) }
                }

                // Migrate language, only when no application locale is set yet
                val rnLang = rnData["appLanguage"]?.trim()?.trim('"')
                // Surrounding double quotes are removed first, so a stored "\"zh\"" becomes zh
                // before it is normalized.
                if (!rnLang.isNullOrEmpty()) {
                    val locales = AppCompatDelegate.getApplicationLocales()
                    val noLocalesSet = locales.isEmpty()
                    // Only applies the migrated language when no application locale is set, so a
                    // locale already chosen natively is kept.
                    if (noLocalesSet) {
                        AccountStorage.normalizeLocale(rnLang)?.let { normalizedTag ->
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(normalizedTag))
                        }
                    }
                }

                // Migrate first-event tracking
                val nativePrefs = app.getSharedPreferences("native_analytics", Context.MODE_PRIVATE)
                for (eventName in alreadyTrackedFirstEvents) {
                    val value = rnData["firebase_first_event_v1:$eventName"]?.trim()?.trim('"')
                    // A marker of "1" or any casing of "true" sets first.<event> in
                    // native_analytics, the same key logEvent checks, so the first event is not
                    // sent again.
                    if (value == "1" || value.equals("true", ignoreCase = true)) {
                        nativePrefs.edit { putBoolean("first.$eventName", true) }
                    }
                }
            } catch (e: Throwable) {}
            // Written even when the migration threw, because the catch above swallows every error
            // and the migration is not retried.
            migrationPrefs.edit { putBoolean("prefs_done", true) }
        }

        // 预初始化 UMeng SDK
        if ("YOUR_UMENG_APP_KEY".isNotBlank()) {
            try {
                UMConfigure.preInit(
                    app,
                    "YOUR_UMENG_APP_KEY",
                    "android",
                )
            } catch (e: Throwable) {}
        }

        // Set last, after the migration and Umeng pre-initialization have run.
        initialized = true
    }

    /**
     * Starts Firebase, Umeng and Singular once per process. Later calls only forward the new
     * intent to Singular.
     */
    fun startAnalytics(context: Context, intent: Intent?) {
        if (isDisabled()) return
        synchronized(lock) {
            val app = context.applicationContext
            appContext = app

            // Runs initialize inside the lock if the app has not called it yet, so the migration
            // always happens before any SDK starts.
            if (!initialized) initialize(app)
            // Repeat calls still pass their intent to Singular, so an intent from a later launch
            // reaches attribution.
            if (sdkStarted) {
                SingularAttribution.start(app, intent)
                return
            }
            // Set before the SDKs start, so a failure in one of the blocks below does not cause a
            // retry on the next call.
            sdkStarted = true

            // 初始化 Firebase
            try {
                // Copies the provider instances while holding their lock, so reading them here
                // cannot collide with other code that locks it.
                val providers = FirebaseApp.getApps(app)
                // When no provider is registered, one is created; if that also gives null,
                // Firebase stays disabled.
                val provider = providers.firstOrNull()
                    ?: FirebaseApp.initializeApp(app)
                if (provider != null) {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(app)
                    // Outside the listed countries the three ad types are GRANTED, inside them
                    // DENIED; analytics storage is always GRANTED.
                    val adConsent = if (isNonEuRegion(app)) ConsentStatus.GRANTED else ConsentStatus.DENIED
                    firebaseAnalytics.setConsent(
                        mapOf(
                            ConsentType.AD_STORAGE to adConsent,
                            ConsentType.ANALYTICS_STORAGE to ConsentStatus.GRANTED,
                            ConsentType.AD_USER_DATA to adConsent,
                            ConsentType.AD_PERSONALIZATION to adConsent,
                        ),
                    )
                    firebaseAnalytics.setAnalyticsCollectionEnabled(true)
                    // Set only after consent and collection were applied, so an exception above
                    // leaves Firebase disabled.
                    firebaseEnabled = true

                    try {
                        // Runs only on the Firebase path; a failure here is swallowed and does not
                        // undo firebaseEnabled.
                        FirebaseCrashlytics.getInstance().sendUnsentReports()
                    } catch (e: Throwable) {}
                }
            } catch (e: Throwable) {}

            // 初始化 UMeng
            if ("YOUR_UMENG_APP_KEY".isNotBlank()) {
                try {
                    UMConfigure.init(
                        app,
                        "YOUR_UMENG_APP_KEY",
                        "android",
                        1,
                        "",
                    )
                    // Manual mode means Umeng records pages only from explicit calls.
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
                    umengEnabled = true
                } catch (e: Throwable) {}
            }

            // 启动 Singular
            SingularAttribution.start(app, intent)
        }
    }

    /**
     * Sends the user ID to all three SDKs. A null or blank ID clears it for Singular, while
     * Firebase receives the raw value.
     */
    fun setUserId(userId: String?) {
        if (isDisabled()) return

        // Blank IDs are stored as null, so Singular never receives an empty ID.
        SingularAttribution.customUserId = if (userId.isNullOrBlank()) null else userId
        // When Singular is not yet initialized, the value stays in customUserId and is not pushed
        // now.
        if (SingularAttribution.initialized) {
            SingularAttribution.setCustomUserId(SingularAttribution.customUserId)
        }

        // Before initialize or startAnalytics has run, only the Singular part above takes effect.
        val context = appContext ?: return

        if (firebaseEnabled) {
            try {
                val analytics = FirebaseAnalytics.getInstance(context)
                analytics.setUserId(userId)
            } catch (e: Throwable) {}

            try {
                val sdk = FirebaseCrashlytics.getInstance()
                // A null ID is passed on as an empty string.
                val id = userId ?: ""
                sdk.setUserId(id)
            } catch (e: Throwable) {}
        }

        // Umeng sign-in is skipped for blank IDs; clearing the ID goes through onSignOut instead.
        if (umengEnabled && !userId.isNullOrBlank()) {
            try {
                MobclickAgent.onProfileSignIn(userId)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Logs screen_view only when the page changes, so repeated calls for the same page, for
     * example on recomposition, produce one event.
     */
    fun trackScreenView(screenName: String, page: String, screenClass: String) {
        if (isDisabled() || !sdkStarted) return
        // Duplicates are detected by page only; a new screenName with the same page is still
        // dropped.
        if (currentPage == page) return
        currentPage = page

        val baseParams = mutableMapOf("screen_name" to screenName, "screen_class" to screenClass, "page" to page)
        val globalParams = emptyMap<String, String>()
        // The map is empty, so this leaves the base parameters unchanged.
        baseParams.putAll(globalParams)
        logEvent("screen_view", baseParams, null)
    }

    /**
     * Sets the user ID, then reports login to Singular and Firebase, plus sign_up for new
     * accounts.
     */
    fun trackLogin(userId: String, method: String, isSignUp: Boolean) {
        if (isDisabled()) return

        setUserId(userId)

        if (SingularAttribution.initialized) {
            // A method of "  " trims to empty, so Singular gets sng_login with no login_method
            // attribute.
            val cleanMethod = method.trim().takeIf { it.isNotEmpty() }
            try {
                if (cleanMethod != null) {
                    Singular.event("sng_login", "login_method", cleanMethod)
                } else {
                    Singular.event("sng_login")
                }
            } catch (e: Throwable) {}
        }

        // Sent for every login; an empty method is removed by logEvent's filter, leaving no method
        // parameter.
        logEvent("login", mapOf("method" to method), null)
        // sign_up needs a non-blank method, so a sign-up with a blank method logs only login.
        if (isSignUp && !method.isNullOrBlank()) {
            logEvent("sign_up", mapOf("method" to method), null)
        }
    }

    /**
     * Clears the user identity in every SDK, mirroring setUserId with no ID.
     */
    fun onSignOut() {
        if (isDisabled()) return

        SingularAttribution.customUserId = null
        if (SingularAttribution.initialized) {
            SingularAttribution.setCustomUserId(SingularAttribution.customUserId)
        }

        // Before initialize has run, only Singular is cleared.
        val context = appContext ?: return

        if (firebaseEnabled) {
            try {
                FirebaseAnalytics.getInstance(context).setUserId(null)
            } catch (e: Throwable) {}
            try {
                // The same task setUserId posts, here with an empty ID.
                FirebaseCrashlytics.getInstance().setUserId("")
            } catch (e: Throwable) {}
        }

        if (umengEnabled) {
            try {
                MobclickAgent.onProfileSignOff()
            } catch (e: Throwable) {}
        }
    }

    /**
     * Filters, truncates and sends one event to Firebase and, under stricter rules, to Umeng.
     * durationMs, when given, is added as a non-negative duration_ms.
     */
    fun logEvent(
        eventName: String,
        params: Map<String, String>,
        durationMs: Long? = null,
    ) {
        if (isDisabled() || !sdkStarted) return
        // Events in neither list are dropped before any SDK is called.
        if (eventName !in trackedEvents && eventName !in extraEvents) return

        val context = appContext ?: return

        // 过滤参数：只保留 allowedParamKeys 中且值非空的
        val filtered = linkedMapOf<String, String>()
        // Keeps insertion order; a key is kept only if it is allowed and its value is not empty.
        for ((key, value) in params) {
            if (key !in allowedParamKeys) continue
            if (value.isEmpty()) continue
            // skill_id values starting with fast-text- are left out of both SDKs.
            if (key == "skill_id" && value.startsWith("fast-text-")) continue
            filtered[key] = value
        }

        // 截取值 (最多 100 个字符)
        val truncated = linkedMapOf<String, String>()
        for ((key, value) in filtered) {
            // Every value is cut to at most 100 characters before typing, so a numeric string
            // longer than that is also shortened before parsing.
            truncated[key] = value.take(100)
        }

        if (firebaseEnabled) {
            try {
                val bundle = Bundle()
                for ((key, value) in truncated) {
                    // Picks the bundle type from the key sets; a key in neither set is sent as a
                    // string.
                    when {
                        key in numericParamKeys -> {
                            value.toLongOrNull()?.let { bundle.putLong(key, it) }
                        }
                        key in booleanParamKeys -> {
                            bundle.putBoolean(key, value.equals("true", ignoreCase = true))
                        }
                        else -> {
                            bundle.putString(key, value)
                        }
                    }
                }

                if (durationMs != null) {
                    // Written after the loop, so it replaces any duration_ms parameter; -5 becomes
                    // 0.
                    bundle.putLong("duration_ms", durationMs.coerceAtLeast(0))
                }

                featureLabels[eventName]?.let { (featureName, eventLabel) ->
                    bundle.putString("feature_name", featureName)
                    bundle.putString("event_label", eventLabel)
                }

                FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)

                // first-success logic
                firstEventMap[eventName]?.let { firstName ->
                    val prefs = context.getSharedPreferences("native_analytics", Context.MODE_PRIVATE)
                    if (!prefs.getBoolean("first.$firstName", false)) {
                        prefs.edit { putBoolean("first.$firstName", true) }
                        // Copies the parent event's parameters, including duration_ms, then
                        // replaces the labels with those of the first event.
                        val firstBundle = Bundle(bundle)
                        featureLabels[firstName]?.let { (fn, el) ->
                            firstBundle.putString("feature_name", fn)
                            firstBundle.putString("event_label", el)
                        }
                        // Added directly to the bundle, so it is not subject to the
                        // allowedParamKeys filter.
                        firstBundle.putString("first_scope", "app_install")
                        FirebaseAnalytics.getInstance(context).logEvent(firstName, firstBundle)
                    }
                }
            } catch (e: Throwable) {}
        }

        // umengLogEvent
        if (umengEnabled && eventName in trackedEvents) {
            var shouldSend = true

            when (eventName) {
                "chat_message_action" -> {
                    // For chat_message_action, only copy actions go to Umeng.
                    shouldSend = truncated["action"] == "copy"
                }
                "feature_entry_click" -> {
                    val entryPoint = truncated["entry_point"]
                    // entry_point chart_tab is sent only for the three listed report types,
                    // home_quick_action only for chart_create, and any other value not listed is
                    // dropped.
                    shouldSend = when (entryPoint) {
                        "chart_tab" -> truncated["report_type"] in setOf("性格报告", "深度报告", "2026年度报告")
                        "home_quick_action" -> truncated["feature"] == "chart_create"
                        "discover_agent", "daily_recommendation", "deep_report_list",
                        "home", "chart", "chat_quick_skill" -> true
                        else -> false
                    }
                }
                "payment_result" -> {
                    // Only canceled payments go to Umeng; other results stay on Firebase.
                    shouldSend = truncated["result"] == "canceled"
                }
                "profile_delete_decision" -> {
                    shouldSend = truncated["entry_point"] == "profile_list"
                }
                "profile_delete_result" -> {
                    shouldSend = truncated["entry_point"] == "profile_list"
                }
                "report_pdf_click" -> {
                    shouldSend = truncated["action"] == "download"
                }
                "profile_detail_tab_change" -> {
                    shouldSend = truncated["tab"] in setOf("basic", "luck")
                }
                "account_benefit_entry_click" -> {
                    shouldSend = truncated["target"] == "chat_quota_exchange"
                }
                "report_reader_action" -> {
                    // Every report reader action except regenerate_confirm is sent.
                    shouldSend = truncated["action"] != "regenerate_confirm"
                }
                "profile_bulk_selection_change" -> {
                    shouldSend = truncated["action"] in setOf("select_all", "clear_all")
                }
                "screen_view" -> {
                    val screenClass = truncated["screen_class"]
                    val screenName = truncated["screen_name"]
                    // A screen view is sent when either its class or its name matches, for example
                    // screen_class Login, or screen_name privacy_policy with any class.
                    shouldSend = screenClass in setOf("Onboarding", "Login", "PasswordSetup") ||
                        screenName in setOf("user_agreement", "privacy_policy")
                }
            }

            if (shouldSend) {
                try {
                    // Sized for the filtered parameters plus the fields added below.
                    val umengParams = HashMap<String, String>(truncated.size + 6)
                    umengParams.putAll(truncated)
                    if (durationMs != null) {
                        // Sent as a string, clamped the same way as the Firebase value.
                        umengParams["duration_ms"] = durationMs.coerceAtLeast(0).toString()
                    }
                    val appVersion = AppInfoSync.appVersion
                    // Uses the first configured device locale, falling back to the JVM default
                    // when there is none.
                    val deviceLanguage = context.resources.configuration.locales.get(0)
                        ?: Locale.getDefault()
                    val theme = "light"

                    // Written after the caller's parameters, so these values replace any theme or
                    // language the caller passed.
                    umengParams["theme"] = theme
                    umengParams["language"] = AccountPayloads.toLanguageTag(
                        LanguageResolver.fromLocale(deviceLanguage).code
                    )
                    // The device_info.* keys are added here and bypass the parameter allow-list.
                    umengParams["device_info.platform"] = "android"
                    umengParams["device_info.os_version"] = android.os.Build.VERSION.RELEASE ?: ""
                    umengParams["device_info.app_version"] = appVersion

                    MobclickAgent.onEventObject(context, eventName, umengParams)
                } catch (e: Throwable) {}
            }
        }
    }

    /**
     * Reads the country of the first device locale; an empty country is not in the set, so the
     * result is true.
     */
    fun isNonEuRegion(context: Context): Boolean {
        val deviceLocale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
        val countryCode = (deviceLocale.country ?: "").trim().uppercase(Locale.ROOT)
        return countryCode !in euCountryCodes
    }

    /** True when this user's tokens were not refreshed ahead of time within the last day. */
    fun checkSpecialAccessibilityAllowance(context: Context, userId: String): Boolean {
        val prefs = context.getSharedPreferences("native_analytics", Context.MODE_PRIVATE)
        return System.currentTimeMillis() - prefs.getLong("token_refreshed_$userId", 0L) >= 24 * 60 * 60 * 1000L
    }

    fun markTokenRefreshed(context: Context, userId: String) {
        context.getSharedPreferences("native_analytics", Context.MODE_PRIVATE).edit()
            .putLong("token_refreshed_$userId", System.currentTimeMillis()).apply()
    }
}
