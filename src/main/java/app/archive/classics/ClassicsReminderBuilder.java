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

    public static final List buildEntries(ChartClassicFeatures detail, ClassicCatalog catalog, boolean z) {
        String str;
        List listBuilderListBuilder;
        String str2 = detail.getPatternGrade();
        String str3 = detail.getStrengthLevel();
        String str4 = detail.getDayPillar();
        String str5 = detail.getMonthBranch();
        String str6 = detail.getNormalizedPattern();
        String str7 = detail.getHourBranch();
        String str8 = detail.getDayMaster();
        List entries = catalog.getEntries();
        // An empty catalog returns an empty list before any matching is done.
        if (entries.isEmpty()) {
            return Collections.emptyList();
        }
        Iterable iterable = entries;
        int iMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Capacity never drops below 16, however small the catalog is.
        if (iMapCapacity < 16) {
            iMapCapacity = 16;
        }
        // entries indexed by "book:matchKey"
        LinkedHashMap linkedHashMap = new LinkedHashMap(iMapCapacity);
        for (Object obj : iterable) {
            ClassicEntry classicEntry = (ClassicEntry) obj;
            // When two entries share a book and a match key, the later one replaces the earlier
            // one in the index.
            linkedHashMap.put(classicEntry.getBook() + ":" + classicEntry.getMatchKey(), obj);
        }
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap2 = linkedHashMap;
        // The key joins the day master and the month branch with an underscore. For example, 甲 and
        // 寅 give qiong_tong:甲_寅 and the label 甲木 · 寅月.
        ClassicEntry classicEntry2 = (ClassicEntry) linkedHashMap2.get("qiong_tong:" + str8 + "_" + str5);
        if (classicEntry2 != null) {
            String str9 = (String) ((Map) stemElements).get(str8);
            String string = str8 + (str9 != null ? str9 : "") + " \u00b7 " + str5 + "月";
            List builderListBuilder = new ArrayList();
            builderListBuilder.addAll(detail.getClimateVisible());
            List arrayList2 = detail.getClimateHidden();
            ArrayList arrayList3 = new ArrayList();
            // A hidden climate item is added only if it is not already among the visible ones. The
            // check runs against the list as it stood before this batch, so repeats inside either
            // source list are kept.
            for (Object obj2 : arrayList2) {
                if (!builderListBuilder.contains((String) obj2)) {
                    arrayList3.add(obj2);
                }
            }
            builderListBuilder.addAll(arrayList3);
            if (builderListBuilder.isEmpty()) {
                // fall back to the entry's recommended stems that appear in the chart
                String str10 = (String) classicEntry2.getMeta().get("recommendedStems");
                // Example: meta value 丙, 癸,,庚 with present stems 丙 and 庚 adds 丙 and then 庚. Blank
                // parts and stems absent from the chart are dropped, and a missing value leaves
                // the list empty.
                if (str10 != null) {
                    Iterable iterable2 = Arrays.asList(str10.split(","));
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                    Iterator it = iterable2.iterator();
                    while (it.hasNext()) {
                        arrayList4.add(((String) it.next()).trim());
                    }
                    ArrayList arrayList5 = new ArrayList();
                    for (Object obj3 : arrayList4) {
                        if (((String) obj3).length() > 0 && detail.getPresentStems().contains(obj3)) {
                            arrayList5.add(obj3);
                        }
                    }
                    Iterator it2 = arrayList5.iterator();
                    while (it2.hasNext()) {
                        builderListBuilder.add((String) it2.next());
                    }
                }
            }
            listBuilderListBuilder = builderListBuilder;
            arrayList.add(new ClassicMatch(ClassicBook.QiongTongBaoJian, classicEntry2, string, listBuilderListBuilder));
        }
        // Skipped when the birth time is unknown or the hour branch is blank. The label prefers
        // the full hour pillar and falls back to the hour branch, for example 甲日 · 丙寅时.
        if (!detail.getUnknownBirthTime() && !str7.isBlank() && (classicEntry2 = (ClassicEntry) linkedHashMap2.get("san_ming_rishi:" + str8 + "_" + str7)) != null) {
            String str11 = detail.getHourPillar();
            arrayList.add(new ClassicMatch(ClassicBook.SanMingRiShi, classicEntry2, str8 + "日 \u00b7 " + (str11.isBlank() ? str7 : str11) + "时"));
        }
        ClassicBook classicBook3 = ClassicBook.SanMingRiZhu;
        // Keyed by the whole day pillar rather than the day master alone.
        classicEntry2 = (ClassicEntry) linkedHashMap2.get("san_ming_rizhu:" + str4);
        if (classicEntry2 != null) {
            arrayList.add(new ClassicMatch(classicBook3, classicEntry2, str4 + "日柱"));
        }
        ClassicBook classicBook4 = ClassicBook.DiTianSui;
        classicEntry2 = (ClassicEntry) linkedHashMap2.get("di_tian_sui:" + str8);
        if (classicEntry2 != null) {
            String str12 = (String) ((Map) stemElements).get(str8);
            if (str12 == null) {
                str12 = "";
            }
            List builderListBuilder2 = new ArrayList();
            // Label parts are the day master with its element and, when not blank, the strength
            // level, joined by a middle dot; a blank level leaves just 甲木.
            builderListBuilder2.add(str8 + str12);
            if (!str3.isBlank()) {
                builderListBuilder2.add(str3);
            }
            arrayList.add(new ClassicMatch(classicBook4, classicEntry2, String.join(" \u00b7 ", builderListBuilder2)));
        }
        // Runs only for a non-blank normalized pattern. The label shows the pattern name, or the
        // normalized pattern when the name is blank, followed by the grade if there is one.
        if (!str6.isBlank()) {
            ClassicBook classicBook5 = ClassicBook.ZiPingGeJu;
            classicEntry2 = (ClassicEntry) linkedHashMap2.get("zi_ping_geju:".concat(str6));
            if (classicEntry2 != null) {
                List builderListBuilder3 = new ArrayList();
                String str13 = detail.getPatternName();
                if (str13.isBlank()) {
                    str13 = str6;
                }
                builderListBuilder3.add(str13);
                if (!str2.isBlank()) {
                    builderListBuilder3.add(str2);
                }
                String strJoinToString = String.join(" \u00b7 ", builderListBuilder3);
                arrayList.add(new ClassicMatch(classicBook5, classicEntry2, strJoinToString));
            }
        }
        ChengGuResult chengGuResult = detail.getChengGu();
        if (chengGuResult != null) {
            int i = chengGuResult.getWeightQian();
            ClassicBook classicBook6 = ClassicBook.ChengGu;
            // The weight is split into tens and units for the key, so 32 gives cheng_gu:3.2 and 30
            // gives cheng_gu:3.0.
            String str14 = (i / 10) + "." + (i % 10);
            ClassicEntry classicEntry3 = (ClassicEntry) linkedHashMap2.get("cheng_gu:" + str14);
            if (classicEntry3 != null) {
                String[] strArr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
                if (z) {
                    str = "兩";
                } else {
                    str = "两";
                }
                String str15 = z ? "錢" : "钱";
                int i2 = i / 10;
                // Tens from 0 to 9 use the numeral table, and larger values fall back to decimal
                // digits, so 105 gives 10.
                String strValueOf = 0 <= i2 && i2 < 10 ? strArr[i2] : String.valueOf(i / 10);
                // weight written in Chinese numerals, e.g. "三两二钱"
                String label;
                // A zero units digit drops the second unit, so 30 uses only 三 and the first unit,
                // while 32 gives 三两二钱, or 三兩二錢 when the flag is set.
                if (i % 10 == 0) {
                    label = strValueOf + str;
                } else {
                    int i3 = i % 10;
                    label = strValueOf + str + (0 <= i3 && i3 < 10 ? strArr[i3] : String.valueOf(i % 10)) + str15;
                }
                arrayList.add(new ClassicMatch(classicBook6, classicEntry3, label));
            }
        }
        // Matches are appended in book order, but the returned order comes from the priority rule
        // of ClassicsComparator variant 1.
        return CollectionsKt.sortedWith(arrayList, new ClassicsComparator(1));
    }
}
