/*
 * Lists the archive sections. Each ties together a string key, a string resource for its title, a
 * source name and a display label.
 */
package app.archive;

import com.galtator.www.R;

public enum ArchiveSection {
    Pattern("pattern", R.string.archive_actions_section_pattern, "geju", "\u683c\u5c40\u4ecb\u7ecd"),
    Elements("elements", R.string.archive_actions_section_elements, "wuxing", "\u4e94\u884c\u4ecb\u7ecd"),
    Gods("gods", R.string.archive_actions_section_gods, "shishen", "\u5341\u795e\u4ecb\u7ecd"),
    Stars("stars", R.string.archive_actions_section_stars, "shensha", "\u795e\u715e\u4ecb\u7ecd"),
    /**
     * Seven sections share the source other_words_explanations, so source alone cannot tell them
     * apart. Only the first four sections have sources of their own.
     */
    Strength("strength", R.string.archive_actions_section_strength, "other_words_explanations", "\u8eab\u5f3a\u8eab\u5f31"),
    Favorable("favorable", R.string.archive_actions_section_favorable, "other_words_explanations", "\u559c\u7528\u795e"),
    Polarity("polarity", R.string.archive_actions_section_polarity, "other_words_explanations", "\u9634\u9633"),
    Zodiac("zodiac", R.string.archive_actions_section_zodiac, "other_words_explanations", "\u751f\u8096"),
    /**
     * The key differs from the constant name: Day is stored as dayGrade, and every key starts
     * lowercase. Lookups by key must therefore compare against the key field, not name().
     */
    Day("dayGrade", R.string.archive_actions_section_day_grade, "other_words_explanations", "\u65e5\u67f1\u7b49\u7ea7"),
    Climate("climate", R.string.archive_actions_section_climate, "other_words_explanations", "\u8c03\u5019"),
    Relations("relations", R.string.archive_actions_section_relations, "other_words_explanations", "\u5211\u51b2\u5408\u4f1a");

    public final String key;
    public final int titleRes;
    public final String source;
    public final String label;

    ArchiveSection(String key, int titleRes, String source, String label) {
        this.key = key;
        this.titleRes = titleRes;
        this.source = source;
        this.label = label;
    }
}
