/*
 * Lists the six languages the almanac uses, each with a locale tag, a region code and a
 * rightToLeft flag fixed at declaration. Only Japanese and Korean set that flag to true.
 */
package app.almanac;

public enum Language {
	Simplified("zh_cn", "CN", false),
	Traditional("zh_tw", "TW", false),
	English("en", "", false),
	Japanese("ja", "JP", true),
	Korean("ko", "KR", true),
	Vietnamese("vi", "VN", false);
	
	public static final ExportContinuation Companion = new ExportContinuation();
	
	public final String localeTag;
	
	public final String region;
	
	public final boolean rightToLeft;
	
	Language(String localeTag, String region, boolean rightToLeft) {
		this.localeTag = localeTag;
		this.region = region;
		this.rightToLeft = rightToLeft;
	}
}
