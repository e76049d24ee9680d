/*
 * Holds warning and error texts as public static strings, each built once during class
 * initialization by passing a numeric code and a StringBuilder of Chinese text to HelpLink.build.
 * Most texts put the problem before a '|' and the remedy after it, and some carry an '@' where a
 * page name or a number of seconds belongs. Three static blocks call Logger.record, and Java runs
 * them interleaved with the field initializers in source order, so each block fires only after the
 * fields above it are built.
 */
package analytics.event;

import help.HelpLink;
import support.Logger;

/**
 * 监测方法中日志输出相关字符串
 */

public abstract class LogMessages {
 // =====================================Global=====================================
 public final static String ERR_PROPERTIES_NULL_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合参数为空|onEvent接口必须传入非空的属性集合。详见问题链接 "));
 /**
  * Each value comes from a method call, so none of these fields is a compile-time constant: other
  * classes read the text at run time instead of inlining it, and an exception thrown by
  * HelpLink.build makes LogMessages fail to initialize.
  */
 public final static String ERR_EVENT_ID_RESERVED_MSG = HelpLink.build("66946", new StringBuilder("事件ID和保留字冲突|onEvent接口传入的事件ID不能和保留字冲突。详见问题链接 "));
 public final static String ERR_EVENT_ID_EMPTY_MSG = HelpLink.build("66946", new StringBuilder("事件ID为null或者为空字符串|onEvent接口传入的事件ID不能为null，也不能为空字符串。详见问题链接 "));
 public final static String ERR_PROPERTIES_MAP_EMPTY_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合map没有加入K-V值|事件属性集合参数map必须添加K-V值。详见问题链接 "));
 public final static String ERR_PROPERTIES_KEY_RESERVED_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合map中key值和保留字冲突|事件属性集合map中key值不能和保留字冲突。详见问题链接 "));
 /**
  * The 128-character limit exists only in this wording; nothing in this class checks it, so the
  * text must be kept in step with the code that does.
  */
 public final static String ERR_EVENT_ID_TOO_LONG_MSG = HelpLink.build("66946", new StringBuilder("事件ID为null或者长度超过限制|事件ID不能为null、空串，且长度不能超过128个字符。详见问题链接 "));
 public final static String ERR_PROPERTIES_PARAM_NULL_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合参数为空或者事件属性集合map没有加入K-V值|事件属性集合参数map必须添加K-V值。详见问题链接 "));
 public final static String ERR_PROPERTIES_KEY_ILLEGAL_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合map中key非法|事件属性集合参数map中key不能为非法的。详见问题链接 "));
 public final static String ERR_PROPERTIES_VALUE_NULL_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合map中value为null|事件属性集合参数map中value不能为null。详见问题链接 "));
 public final static String ERR_PROPERTIES_VALUE_TOO_LONG_MSG = HelpLink.build("66946", new StringBuilder("事件属性集合map中value长度超过限制|事件属性集合参数map中value如果为字符串时，其长度不能超过256个字符。详见问题链接 "));
 public final static String ERR_EVENT_LABEL_EMPTY_MSG = HelpLink.build("66946", new StringBuilder("事件标签为null或者为空字符串|onEvent接口传入的事件标签不能为null，也不能为空字符串。详见问题链接 "));
 /**
  * Joins two limits in one message: 128 characters for the event ID and 256 for the label.
  */
 public final static String ERR_EVENT_ID_OR_LABEL_TOO_LONG_MSG = HelpLink.build("66946", new StringBuilder("事件ID为null或者长度超过限制，或事件标签长度超过限制|事件ID不能为null、空串，且长度不能超过128个字符。事件标签长度不能超过256个字符。详见问题链接 "));
 /**
  * Carries the same code and text as ERR_EVENT_ID_RESERVED_MSG, but as a separate field, so
  * editing one leaves the other unchanged.
  */
 public final static String ERR_EVENT_ID_RESERVED_ALT_MSG = HelpLink.build("66946", new StringBuilder("事件ID和保留字冲突|onEvent接口传入的事件ID不能和保留字冲突。详见问题链接 "));

 // ====================================================onResume==============================================
  public final static String ERR_ON_RESUME_NULL_MSG = HelpLink.build("66948", new StringBuilder("MobclickAgent.onResume接口参数不能为null|MobclickAgent.onResume接口参数应该传入当前Activity的上下文。详见问题链接 "));
  /**
   * The null case and the not-an-Activity case each get their own text, for both the resume and
   * the pause call.
   */
  public final static String ERR_ON_RESUME_NOT_ACTIVITY_MSG = HelpLink.build("66948", new StringBuilder("MobclickAgent.onResume接口参数不是Activity的上下文|MobclickAgent.onResume接口参数应该传入当前Activity的上下文。详见问题链接 "));
  public final static String ERR_ON_PAUSE_NULL_MSG = HelpLink.build("66948", new StringBuilder("MobclickAgent.onPause接口参数不能为null|MobclickAgent.onPause接口参数应该传入当前Activity的上下文。详见问题链接 "));
  public final static String ERR_ON_PAUSE_NOT_ACTIVITY_MSG = HelpLink.build("66948", new StringBuilder("MobclickAgent.onPause接口参数不是Activity的上下文|MobclickAgent.onPause接口参数应该传入当前Activity的上下文。详见问题链接 "));

  static {
   // Runs after the four resume and pause fields are built and before the Profile fields, and the
   // same code is recorded once per call, twice in all.
   Logger.record("66948");
   Logger.record("66948");
  }

 // ===============================================Profile=========================================================
  public final static String ERR_PROFILE_ID_NULL_MSG = HelpLink.build("66951", new StringBuilder("MobclickAgent.onProfileSignIn接口参数 账号ID 不能为null|账号ID不能为空。详见问题链接 "));
  /**
   * The wording gives 64 characters as the account ID limit, and the next field gives 32 for the
   * account source.
   */
  public final static String ERR_PROFILE_ID_TOO_LONG_MSG = HelpLink.build("66951", new StringBuilder("MobclickAgent.onProfileSignIn接口参数 账号ID 长度超过限制|账号ID 长度不能超过64个字符。详见问题链接 "));
  public final static String ERR_PROFILE_PROVIDER_TOO_LONG_MSG = HelpLink.build("66951", new StringBuilder("MobclickAgent.onProfileSignIn接口参数 账号来源 长度超过限制|账号来源 长度不能超过32个字符。详见问题链接 "));

  static {
   // Three record calls run in turn once initialization reaches this point, after the Profile
   // fields exist and before the page fields.
   Logger.record("66971");
   Logger.record("66971");
   Logger.record("66971");
  }

 // ===============================================页面统计=========================================================
  public final static String ERR_PAGE_START_NULL_MSG = HelpLink.build("66975", new StringBuilder("MobclickAgent.onPageStart方法参数不能为null，也不能为空字符串。|参数viewName必须为非空字符串。详见链接 "));
  public final static String ERR_PAGE_END_NULL_MSG = HelpLink.build("66975", new StringBuilder("MobclickAgent.onPageEnd方法参数不能为null，也不能为空字符串。|参数viewName必须为非空 字符串。详见链接 "));
  /**
   * The '@' stays in the built string; any substitution of the page name is left to the code that
   * uses it.
   */
  public final static String ERR_PAGE_CALL_MISMATCH_MSG = HelpLink.build("66975", new StringBuilder("对于页面@，onPageStart和onPageEnd调用对的参数不一致。|对于同一个页面，请先调用onPageStart，再调用onPageEnd。详见链接 "));
  /**
   * The rule stated here is strict pairing: start and end for one page, in that order, before
   * starting another page.
   */
  public final static String ERR_PAGE_PAIRING_MSG = HelpLink.build("66975", new StringBuilder("对于页面@，请确保先依序成对调用onPageStart，onPageEnd接口，再调用onPageStart接口对其它页面进行统计。|对于任意一个页面，必须依序成对调用onPageStart以及onPageEnd，不能有遗漏。详见链接 "));
  public final static String ERR_PAGE_START_MISSING_MSG = HelpLink.build("66975", new StringBuilder("对于页面@，请检查是否遗漏onPageStart接口调用。|对于任意一个页面，必须依序成对调用onPageStart以及onPageEnd，不能有遗漏。详见链接 "));

 // =============================================发送策略==========================================
  public final static String SEND_POLICY_ON_LAUNCH_MSG = HelpLink.build("66976", new StringBuilder("当前发送策略为：启动时发送。详见链接 "));
  /**
   * '@' marks where the interval in seconds goes, and SEND_POLICY_REALTIME_MSG uses the same
   * marker.
   */
  public final static String SEND_POLICY_INTERVAL_MSG = HelpLink.build("66976", new StringBuilder("当前发送策略为: 间隔发送。间隔时间为：@秒。详见链接 "));
  /**
   * Covers an integration-test policy that has no effect because debug mode is off, and tells the
   * user to enable logging to switch it on.
   */
  public final static String SEND_POLICY_TEST_DEBUG_HINT_MSG = HelpLink.build("66976", new StringBuilder("当前发送策略为: 集成测试。但是SDK未切换到调试模式，所以后台设置未生效。|如想切换到集成测试发送策略，请调用UMConfigure.setLogEnabled(true)将SDK切换到调试模式。详见链接 "));
  public final static String SEND_POLICY_TEST_MSG = HelpLink.build("66976", new StringBuilder("当前发送策略为：集成测试。详见链接 "));
  public final static String SEND_POLICY_REALTIME_MSG = HelpLink.build("66976", new StringBuilder("当前发送策略为: 准实时发送。间隔时间为：@秒。详见链接 "));

  static {
   // This block ends class initialization, so the constants are usable only after every record
   // call here has returned.
   Logger.record("66978");
   Logger.record("66978");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67310");
   Logger.record("67311");
   Logger.record("67311");
   Logger.record("67312");
   Logger.record("67312");
   Logger.record("67313");
   Logger.record("67316");
   Logger.record("67318");
   Logger.record("67318");
   Logger.record("67319");
   Logger.record("67319");
   Logger.record("67320");
   Logger.record("67320");
   Logger.record("67321");
   Logger.record("67322");
  }
}
