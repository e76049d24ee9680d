/*
 * Turns a chart detail and a catalog of classic-text entries into ClassicMatch items, at most one
 * per book, each pairing an entry with a short label. The catalog is indexed by book and match
 * key. Each book then tries one fixed key built from chart fields and adds a match only when that
 * key exists. The boolean picks traditional characters for the weight label, and the result is
 * sorted by priority.
 */
package app.archive.classics;

import com.galtator.www.archives.classics.ClassicCatalog;
import com.galtator.www.archives.classics.ClassicEntry;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import java.util.Arrays;
import java.util.Collections;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ClassicsReminderBuilder {
    /**
     * Maps each of the ten heavenly stems to its element; a stem missing from the map adds no
     * element text to labels.
     */
    public static final Object stemElements;

    static {
        stemElements = MapsKt.mapOf(
            new Pair("甲", "木"),
            new Pair("乙", "木"),
            new Pair("丙", "火"),
            new Pair("丁", "火"),
            new Pair("戊", "土"),
            new Pair("己", "土"),
            new Pair("庚", "金"),
            new Pair("辛", "金"),
            new Pair("壬", "水"),
            new Pair("癸", "水")
        );
    }

    public static final List buildEntries(ChartClassicFeatures detail, ClassicCatalog catalog, boolean traditional) {
        String liangUnit;
        String patternGrade = detail.getPatternGrade();
        String strengthLevel = detail.getStrengthLevel();
        String dayPillar = detail.getDayPillar();
        String monthBranch = detail.getMonthBranch();
        String normalizedPattern = detail.getNormalizedPattern();
        String hourBranch = detail.getHourBranch();
        String dayMaster = detail.getDayMaster();
        List entries = catalog.getEntries();
        // An empty catalog returns an empty list before any matching is done.
        if (entries.isEmpty()) {
            return Collections.emptyList();
        }
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Capacity never drops below 16, however small the catalog is.
        if (capacity < 16) {
            capacity = 16;
        }
        // entries indexed by "book:matchKey"
        LinkedHashMap entriesByKey = new LinkedHashMap(capacity);
        for (Object obj : entries) {
            ClassicEntry classicEntry = (ClassicEntry) obj;
            // When two entries share a book and a match key, the later one replaces the earlier
            // one in the index.
            entriesByKey.put(classicEntry.getBook() + ":" + classicEntry.getMatchKey(), obj);
        }
        ArrayList matches = new ArrayList();
        // The key joins the day master and the month branch with an underscore. For example, 甲 and
        // 寅 give qiong_tong:甲_寅 and the label 甲木 · 寅月.
        ClassicEntry bookEntry = (ClassicEntry) entriesByKey.get("qiong_tong:" + dayMaster + "_" + monthBranch);
        if (bookEntry != null) {
            String element = (String) ((Map) stemElements).get(dayMaster);
            String monthLabel = dayMaster + (element != null ? element : "") + " \u00b7 " + monthBranch + "月";
            List usefulStems = new ArrayList();
            usefulStems.addAll(detail.getClimateVisible());
            List hiddenStems = detail.getClimateHidden();
            ArrayList newHiddenStems = new ArrayList();
            // A hidden climate item is added only if it is not already among the visible ones. The
            // check runs against the list as it stood before this batch, so repeats inside either
            // source list are kept.
            for (Object stem : hiddenStems) {
                if (!usefulStems.contains((String) stem)) {
                    newHiddenStems.add(stem);
                }
            }
            usefulStems.addAll(newHiddenStems);
            if (usefulStems.isEmpty()) {
                // fall back to the entry's recommended stems that appear in the chart
                String recommendedStems = (String) bookEntry.getMeta().get("recommendedStems");
                // Example: meta value 丙, 癸,,庚 with present stems 丙 and 庚 adds 丙 and then 庚. Blank
                // parts and stems absent from the chart are dropped, and a missing value leaves
                // the list empty.
                if (recommendedStems != null) {
                    Iterable recommendedParts = Arrays.asList(recommendedStems.split(","));
                    ArrayList recommended = new ArrayList(CollectionsKt.collectionSizeOrDefault(recommendedParts, 10));
                    Iterator it = recommendedParts.iterator();
                    while (it.hasNext()) {
                        recommended.add(((String) it.next()).trim());
                    }
                    ArrayList presentRecommended = new ArrayList();
                    for (Object obj3 : recommended) {
                        if (((String) obj3).length() > 0 && detail.getPresentStems().contains(obj3)) {
                            presentRecommended.add(obj3);
                        }
                    }
                    Iterator it2 = presentRecommended.iterator();
                    while (it2.hasNext()) {
                        usefulStems.add((String) it2.next());
                    }
                }
            }
            matches.add(new ClassicMatch(ClassicBook.QiongTongBaoJian, bookEntry, monthLabel, usefulStems));
        }
        // Skipped when the birth time is unknown or the hour branch is blank. The label prefers
        // the full hour pillar and falls back to the hour branch, for example 甲日 · 丙寅时.
        if (!detail.getUnknownBirthTime() && !hourBranch.isBlank() && (bookEntry = (ClassicEntry) entriesByKey.get("san_ming_rishi:" + dayMaster + "_" + hourBranch)) != null) {
            String hourPillar = detail.getHourPillar();
            matches.add(new ClassicMatch(ClassicBook.SanMingRiShi, bookEntry, dayMaster + "日 \u00b7 " + (hourPillar.isBlank() ? hourBranch : hourPillar) + "时"));
        }
        // Keyed by the whole day pillar rather than the day master alone.
        bookEntry = (ClassicEntry) entriesByKey.get("san_ming_rizhu:" + dayPillar);
        if (bookEntry != null) {
            matches.add(new ClassicMatch(ClassicBook.SanMingRiZhu, bookEntry, dayPillar + "日柱"));
        }
        bookEntry = (ClassicEntry) entriesByKey.get("di_tian_sui:" + dayMaster);
        if (bookEntry != null) {
            String dayElement = (String) ((Map) stemElements).get(dayMaster);
            if (dayElement == null) {
                dayElement = "";
            }
            List labelParts = new ArrayList();
            // Label parts are the day master with its element and, when not blank, the strength
            // level, joined by a middle dot; a blank level leaves just 甲木.
            labelParts.add(dayMaster + dayElement);
            if (!strengthLevel.isBlank()) {
                labelParts.add(strengthLevel);
            }
            matches.add(new ClassicMatch(ClassicBook.DiTianSui, bookEntry, String.join(" \u00b7 ", labelParts)));
        }
        // Runs only for a non-blank normalized pattern. The label shows the pattern name, or the
        // normalized pattern when the name is blank, followed by the grade if there is one.
        if (!normalizedPattern.isBlank()) {
            bookEntry = (ClassicEntry) entriesByKey.get("zi_ping_geju:".concat(normalizedPattern));
            if (bookEntry != null) {
                List patternLabelParts = new ArrayList();
                String patternName = detail.getPatternName();
                if (patternName.isBlank()) {
                    patternName = normalizedPattern;
                }
                patternLabelParts.add(patternName);
                if (!patternGrade.isBlank()) {
                    patternLabelParts.add(patternGrade);
                }
                matches.add(new ClassicMatch(ClassicBook.ZiPingGeJu, bookEntry, String.join(" \u00b7 ", patternLabelParts)));
            }
        }
        ChengGuResult chengGu = detail.getChengGu();
        if (chengGu != null) {
            int weight = chengGu.getWeightQian();
            // The weight is split into tens and units for the key, so 32 gives cheng_gu:3.2 and 30
            // gives cheng_gu:3.0.
            String weightKey = (weight / 10) + "." + (weight % 10);
            ClassicEntry weightEntry = (ClassicEntry) entriesByKey.get("cheng_gu:" + weightKey);
            if (weightEntry != null) {
                String[] numerals = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
                if (traditional) {
                    liangUnit = "兩";
                } else {
                    liangUnit = "两";
                }
                String qianUnit = traditional ? "錢" : "钱";
                int tens = weight / 10;
                // Tens from 0 to 9 use the numeral table, and larger values fall back to decimal
                // digits, so 105 gives 10.
                String tensText = 0 <= tens && tens < 10 ? numerals[tens] : String.valueOf(weight / 10);
                // weight written in Chinese numerals, e.g. "三两二钱"
                String label;
                // A zero units digit drops the second unit, so 30 uses only 三 and the first unit,
                // while 32 gives 三两二钱, or 三兩二錢 when the flag is set.
                if (weight % 10 == 0) {
                    label = tensText + liangUnit;
                } else {
                    int units = weight % 10;
                    label = tensText + liangUnit + (0 <= units && units < 10 ? numerals[units] : String.valueOf(weight % 10)) + qianUnit;
                }
                matches.add(new ClassicMatch(ClassicBook.ChengGu, weightEntry, label));
            }
        }
        // Matches are appended in book order, but the returned order comes from the priority rule
        // of ClassicsComparator variant 1.
        return CollectionsKt.sortedWith(matches, new ClassicsComparator(1));
    }
}
