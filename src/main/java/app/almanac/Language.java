/*
 * Lists the six languages the almanac uses, each with a locale tag (its text tables), a holiday
 * region code and a flag fixed at declaration, true only for Japanese and Korean, whose month grids
 * start on Sunday.
 */
package app.almanac;

public enum Language {
	Simplified("zh_cn", "CN", false),
	Traditional("zh_tw", "TW", false),
	English("en", "", false),
	Japanese("ja", "JP", true),
	Korean("ko", "KR", true),
	Vietnamese("vi", "VN", false);
	
	public final String localeTag;
	
	public final String region;
	
	public final boolean rightToLeft;
	
	Language(String localeTag, String region, boolean rightToLeft) {
		this.localeTag = localeTag;
		this.region = region;
		this.rightToLeft = rightToLeft;
	}

	public String getCode() {
		return localeTag;
	}

	public String getHolidayRegion() {
		return region;
	}

	/** The grid's first weekday, as java.util.Calendar numbers it. */
	public int getWeekStart() {
		return rightToLeft ? java.util.Calendar.SUNDAY : java.util.Calendar.MONDAY;
	}
}
