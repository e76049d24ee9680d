/*
 * Builds, once at class initialization, a fixed list of named star rules and a regex kept beside
 * them. Most entries go through newChart, which pairs a lookup table with a three-argument judging
 * function. The table shapes differ by entry: one- or many-character strings, lists of pillar
 * strings, sets of pillars, or two nested maps under 同 and 异. Each function therefore has to read
 * the shape its own table has. Three entries wrap a callback directly and have no table, and names
 * repeat (天罗地网 and 披头 twice each), so a name does not pick out one rule. triadPattern lets any
 * characters sit between the three stems, so 甲乙戊庚 matches through 甲.*戊.*庚.
 */
package app.onboarding;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function3;
import kotlin.text.Regex;

/**
 * 神煞规则表：每条规则由名称、查找表和判定函数组成。
 */
public abstract class GanzhiTables {

    // ========== 三奇 ==========

    /** 三奇天干（甲戊庚、乙丙丁、壬癸辛）的顺排或逆排 */
    public static final Regex triadPattern = new Regex("甲.*戊.*庚|庚.*戊.*甲|乙.*丙.*丁|丁.*丙.*乙|壬.*癸.*辛|辛.*癸.*壬");

    // ========== 神煞总表 ==========

    public static final List<StarRule> charts = CollectionsKt.listOf(new StarRule[]{
            newChart("天乙贵人", MapsKt.mapOf(
                    TuplesKt.to("甲", "丑未"),
                    TuplesKt.to("乙", "子申"),
                    TuplesKt.to("丙", "亥酉"),
                    TuplesKt.to("丁", "亥酉"),
                    TuplesKt.to("戊", "丑未"),
                    TuplesKt.to("己", "子申"),
                    TuplesKt.to("庚", "丑未"),
                    TuplesKt.to("辛", "午寅"),
                    TuplesKt.to("壬", "卯巳"),
                    TuplesKt.to("癸", "卯巳")), ChartRuleChecksKt.chartRuleCheck(23)),
            newChart("天德贵人", MapsKt.mapOf(
                    TuplesKt.to("寅", "丁"),
                    TuplesKt.to("卯", "申"),
                    TuplesKt.to("辰", "壬"),
                    TuplesKt.to("巳", "辛"),
                    TuplesKt.to("午", "亥"),
                    TuplesKt.to("未", "甲"),
                    TuplesKt.to("申", "癸"),
                    TuplesKt.to("酉", "寅"),
                    TuplesKt.to("戌", "丙"),
                    TuplesKt.to("亥", "乙"),
                    TuplesKt.to("子", "巳"),
                    TuplesKt.to("丑", "庚")), ChartRuleChecksKt.chartRuleCheck(7)),
            newChart("月德贵人", MapsKt.mapOf(
                    TuplesKt.to("寅", "丙"),
                    TuplesKt.to("午", "丙"),
                    TuplesKt.to("戌", "丙"),
                    TuplesKt.to("申", "壬"),
                    TuplesKt.to("子", "壬"),
                    TuplesKt.to("辰", "壬"),
                    TuplesKt.to("亥", "甲"),
                    TuplesKt.to("卯", "甲"),
                    TuplesKt.to("未", "甲"),
                    TuplesKt.to("巳", "庚"),
                    TuplesKt.to("酉", "庚"),
                    TuplesKt.to("丑", "庚")), ChartRuleChecksKt.chartRuleCheck(17)),
            newChart("天德合", MapsKt.mapOf(
                    TuplesKt.to("寅", "壬"),
                    TuplesKt.to("卯", "巳"),
                    TuplesKt.to("辰", "丁"),
                    TuplesKt.to("巳", "丙"),
                    TuplesKt.to("午", "寅"),
                    TuplesKt.to("未", "己"),
                    TuplesKt.to("申", "戊"),
                    TuplesKt.to("酉", "亥"),
                    TuplesKt.to("戌", "辛"),
                    TuplesKt.to("亥", "庚"),
                    TuplesKt.to("子", "申"),
                    TuplesKt.to("丑", "乙")), ChartRuleChecksKt.chartRuleCheck(29)),
            newChart("月德合", MapsKt.mapOf(
                    TuplesKt.to("寅", "辛"),
                    TuplesKt.to("午", "辛"),
                    TuplesKt.to("戌", "辛"),
                    TuplesKt.to("申", "丁"),
                    TuplesKt.to("子", "丁"),
                    TuplesKt.to("辰", "丁"),
                    TuplesKt.to("巳", "乙"),
                    TuplesKt.to("酉", "乙"),
                    TuplesKt.to("丑", "乙"),
                    TuplesKt.to("亥", "己"),
                    TuplesKt.to("卯", "己"),
                    TuplesKt.to("未", "己")), StarRuleMatcherKt.starRuleCheck(11)),
            newChart("天赦星", MapsKt.mapOf(
                    TuplesKt.to("寅", "戊寅"),
                    TuplesKt.to("卯", "戊寅"),
                    TuplesKt.to("辰", "戊寅"),
                    TuplesKt.to("巳", "甲午"),
                    TuplesKt.to("午", "甲午"),
                    TuplesKt.to("未", "甲午"),
                    TuplesKt.to("申", "戊申"),
                    TuplesKt.to("酉", "戊申"),
                    TuplesKt.to("戌", "戊申"),
                    TuplesKt.to("亥", "甲子"),
                    TuplesKt.to("子", "甲子"),
                    TuplesKt.to("丑", "甲子")), StarRuleMatcherKt.starRuleCheck(22)),
            newChart("禄神", MapsKt.mapOf(
                    TuplesKt.to("甲", "寅"),
                    TuplesKt.to("乙", "卯"),
                    TuplesKt.to("丙", "巳"),
                    TuplesKt.to("丁", "午"),
                    TuplesKt.to("戊", "巳"),
                    TuplesKt.to("己", "午"),
                    TuplesKt.to("庚", "申"),
                    TuplesKt.to("辛", "酉"),
                    TuplesKt.to("壬", "亥"),
                    TuplesKt.to("癸", "子")), StarRuleMatcherKt.starRuleCheck(24)),
            newChart("驿马", MapsKt.mapOf(
                    TuplesKt.to("申", "寅"), TuplesKt.to("子", "寅"), TuplesKt.to("辰", "寅"),
                    TuplesKt.to("寅", "申"), TuplesKt.to("午", "申"), TuplesKt.to("戌", "申"),
                    TuplesKt.to("巳", "亥"), TuplesKt.to("酉", "亥"), TuplesKt.to("丑", "亥"),
                    TuplesKt.to("亥", "巳"), TuplesKt.to("卯", "巳"), TuplesKt.to("未", "巳")), StarRuleMatcherKt.starRuleCheck(26)),
            newChart("太极贵人", MapsKt.mapOf(
                    TuplesKt.to("甲", "子午"),
                    TuplesKt.to("乙", "子午"),
                    TuplesKt.to("丙", "酉卯"),
                    TuplesKt.to("丁", "酉卯"),
                    TuplesKt.to("戊", "辰戌丑未"),
                    TuplesKt.to("己", "辰戌丑未"),
                    TuplesKt.to("庚", "寅亥"),
                    TuplesKt.to("辛", "寅亥"),
                    TuplesKt.to("壬", "巳申"),
                    TuplesKt.to("癸", "巳申")), StarRuleMatcherKt.starRuleCheck(27)),
            newChart("将星", MapsKt.mapOf(
                    TuplesKt.to("子", "子"), TuplesKt.to("丑", "酉"), TuplesKt.to("寅", "午"),
                    TuplesKt.to("卯", "卯"), TuplesKt.to("辰", "子"), TuplesKt.to("巳", "酉"),
                    TuplesKt.to("午", "午"), TuplesKt.to("未", "卯"), TuplesKt.to("申", "子"),
                    TuplesKt.to("酉", "酉"), TuplesKt.to("戌", "午"), TuplesKt.to("亥", "卯")), StarRuleMatcherKt.starRuleCheck(28)),
            newChart("学堂", MapsKt.mapOf(
                    TuplesKt.to("金", "巳"), TuplesKt.to("木", "亥"), TuplesKt.to("水", "申"),
                    TuplesKt.to("土", "申"), TuplesKt.to("火", "寅"),
                    TuplesKt.to("甲", "己亥"), TuplesKt.to("乙", "壬午"), TuplesKt.to("丙", "丙寅"),
                    TuplesKt.to("丁", "丁酉"), TuplesKt.to("戊", "戊寅"), TuplesKt.to("己", "己酉"),
                    TuplesKt.to("庚", "辛巳"), TuplesKt.to("辛", "甲子"), TuplesKt.to("壬", "甲申"),
                    TuplesKt.to("癸", "乙卯")), StarRuleMatcherKt.starRuleCheck(4)),
            newChart("词馆", MapsKt.mapOf(
                    TuplesKt.to("金", "申"), TuplesKt.to("木", "寅"), TuplesKt.to("水", "亥"),
                    TuplesKt.to("土", "亥"), TuplesKt.to("火", "巳"),
                    TuplesKt.to("甲", "庚寅"), TuplesKt.to("乙", "辛卯"), TuplesKt.to("丙", "乙巳"),
                    TuplesKt.to("丁", "戊午"), TuplesKt.to("戊", "丁巳"), TuplesKt.to("己", "庚午"),
                    TuplesKt.to("庚", "壬申"), TuplesKt.to("辛", "癸酉"), TuplesKt.to("壬", "癸亥"),
                    TuplesKt.to("癸", "壬戌")), StarRuleMatcherKt.starRuleCheck(14)),
            newChart("国印", MapsKt.mapOf(
                    TuplesKt.to("甲", "戌"), TuplesKt.to("乙", "亥"), TuplesKt.to("丙", "丑"),
                    TuplesKt.to("丁", "寅"), TuplesKt.to("戊", "丑"), TuplesKt.to("己", "寅"),
                    TuplesKt.to("庚", "辰"), TuplesKt.to("辛", "巳"), TuplesKt.to("壬", "未"),
                    TuplesKt.to("癸", "申")), StarRuleMatcherKt.starRuleCheck(25)),
            new StarRule("三奇贵人", ChartRuleChecksKt.chartRuleCallback(0)),
            newChart("文昌贵人", MapsKt.mapOf(
                    TuplesKt.to("甲", "巳"), TuplesKt.to("乙", "午"), TuplesKt.to("丙", "申"),
                    TuplesKt.to("丁", "酉"), TuplesKt.to("戊", "申"), TuplesKt.to("己", "酉"),
                    TuplesKt.to("庚", "亥"), TuplesKt.to("辛", "子"), TuplesKt.to("壬", "寅"),
                    TuplesKt.to("癸", "卯")), StarRuleMatcherKt.starRuleCheck(29)),
            newChart("华盖", MapsKt.mapOf(
                    TuplesKt.to("寅", "戌"), TuplesKt.to("午", "戌"), TuplesKt.to("戌", "戌"),
                    TuplesKt.to("亥", "未"), TuplesKt.to("卯", "未"), TuplesKt.to("未", "未"),
                    TuplesKt.to("申", "辰"), TuplesKt.to("子", "辰"), TuplesKt.to("辰", "辰"),
                    TuplesKt.to("巳", "丑"), TuplesKt.to("酉", "丑"), TuplesKt.to("丑", "丑")), ChartRuleChecksKt.pillarRuleCheck(0)),
            newChart("天医星", MapsKt.mapOf(
                    TuplesKt.to("寅", "丑"), TuplesKt.to("卯", "寅"), TuplesKt.to("辰", "卯"),
                    TuplesKt.to("巳", "辰"), TuplesKt.to("午", "巳"), TuplesKt.to("未", "午"),
                    TuplesKt.to("申", "未"), TuplesKt.to("酉", "申"), TuplesKt.to("戌", "酉"),
                    TuplesKt.to("亥", "戌"), TuplesKt.to("子", "亥"), TuplesKt.to("丑", "子")), ChartRuleChecksKt.pillarRuleCheck(1)),
            newChart("金舆", MapsKt.mapOf(
                    TuplesKt.to("甲", "辰"), TuplesKt.to("乙", "巳"), TuplesKt.to("丙", "未"),
                    TuplesKt.to("丁", "申"), TuplesKt.to("戊", "未"), TuplesKt.to("己", "申"),
                    TuplesKt.to("庚", "戌"), TuplesKt.to("辛", "亥"), TuplesKt.to("壬", "丑"),
                    TuplesKt.to("癸", "寅")), ChartRuleChecksKt.chartRuleCheck(4)),
            newChart("空亡", MapsKt.mapOf(
                    TuplesKt.to("甲子", "戌亥"), TuplesKt.to("甲戌", "申酉"),
                    TuplesKt.to("甲申", "午未"), TuplesKt.to("甲午", "辰巳"),
                    TuplesKt.to("甲辰", "寅卯"), TuplesKt.to("甲寅", "子丑")), ChartRuleChecksKt.chartRuleCheck(5)),
            newChart("灾煞", MapsKt.mapOf(
                    TuplesKt.to("申", "午"), TuplesKt.to("子", "午"), TuplesKt.to("辰", "午"),
                    TuplesKt.to("亥", "酉"), TuplesKt.to("卯", "酉"), TuplesKt.to("未", "酉"),
                    TuplesKt.to("寅", "子"), TuplesKt.to("午", "子"), TuplesKt.to("戌", "子"),
                    TuplesKt.to("巳", "卯"), TuplesKt.to("酉", "卯"), TuplesKt.to("丑", "卯")), ChartRuleChecksKt.chartRuleCheck(6)),
            newChart("劫煞", MapsKt.mapOf(
                    TuplesKt.to("寅", "亥"), TuplesKt.to("午", "亥"), TuplesKt.to("戌", "亥"),
                    TuplesKt.to("申", "巳"), TuplesKt.to("子", "巳"), TuplesKt.to("辰", "巳"),
                    TuplesKt.to("巳", "寅"), TuplesKt.to("酉", "寅"), TuplesKt.to("丑", "寅"),
                    TuplesKt.to("亥", "申"), TuplesKt.to("卯", "申"), TuplesKt.to("未", "申")), ChartRuleChecksKt.chartRuleCheck(8)),
            newChart("亡神", MapsKt.mapOf(
                    TuplesKt.to("寅", "巳"), TuplesKt.to("午", "巳"), TuplesKt.to("戌", "巳"),
                    TuplesKt.to("申", "亥"), TuplesKt.to("子", "亥"), TuplesKt.to("辰", "亥"),
                    TuplesKt.to("亥", "寅"), TuplesKt.to("卯", "寅"), TuplesKt.to("未", "寅"),
                    TuplesKt.to("巳", "申"), TuplesKt.to("酉", "申"), TuplesKt.to("丑", "申")), ChartRuleChecksKt.chartRuleCheck(9)),
            newChart("羊刃", MapsKt.mapOf(
                    TuplesKt.to("甲", "卯"), TuplesKt.to("乙", "寅"), TuplesKt.to("丙", "午"),
                    TuplesKt.to("丁", "巳"), TuplesKt.to("戊", "午"), TuplesKt.to("己", "巳"),
                    TuplesKt.to("庚", "酉"), TuplesKt.to("辛", "申"), TuplesKt.to("壬", "子"),
                    TuplesKt.to("癸", "亥")), ChartRuleChecksKt.chartRuleCheck(10)),
            newChart("飞刃", MapsKt.mapOf(
                    TuplesKt.to("甲", "酉"), TuplesKt.to("乙", "申"), TuplesKt.to("丙", "子"),
                    TuplesKt.to("丁", "亥"), TuplesKt.to("戊", "子"), TuplesKt.to("己", "亥"),
                    TuplesKt.to("庚", "卯"), TuplesKt.to("辛", "寅"), TuplesKt.to("壬", "午"),
                    TuplesKt.to("癸", "巳")), ChartRuleChecksKt.chartRuleCheck(11)),
            newChart("血刃", MapsKt.mapOf(
                    TuplesKt.to("寅", "丑"), TuplesKt.to("卯", "未"), TuplesKt.to("辰", "寅"),
                    TuplesKt.to("巳", "申"), TuplesKt.to("午", "卯"), TuplesKt.to("未", "酉"),
                    TuplesKt.to("申", "辰"), TuplesKt.to("酉", "戌"), TuplesKt.to("戌", "巳"),
                    TuplesKt.to("亥", "亥"), TuplesKt.to("子", "午"), TuplesKt.to("丑", "子")), ChartRuleChecksKt.chartRuleCheck(12)),
            newChart("流霞", MapsKt.mapOf(
                    TuplesKt.to("甲", "酉"), TuplesKt.to("乙", "戌"), TuplesKt.to("丙", "未"),
                    TuplesKt.to("丁", "申"), TuplesKt.to("戊", "巳"), TuplesKt.to("己", "午"),
                    TuplesKt.to("庚", "辰"), TuplesKt.to("辛", "卯"), TuplesKt.to("壬", "亥"),
                    TuplesKt.to("癸", "寅")), ChartRuleChecksKt.chartRuleCheck(13)),
            newChart("四废", MapsKt.mapOf(
                    TuplesKt.to("寅", CollectionsKt.listOf(new String[]{"庚申", "辛酉"})),
                    TuplesKt.to("卯", CollectionsKt.listOf(new String[]{"庚申", "辛酉"})),
                    TuplesKt.to("辰", CollectionsKt.listOf(new String[]{"庚申", "辛酉"})),
                    TuplesKt.to("巳", CollectionsKt.listOf(new String[]{"壬子", "癸亥"})),
                    TuplesKt.to("午", CollectionsKt.listOf(new String[]{"壬子", "癸亥"})),
                    TuplesKt.to("未", CollectionsKt.listOf(new String[]{"壬子", "癸亥"})),
                    TuplesKt.to("申", CollectionsKt.listOf(new String[]{"甲寅", "乙卯"})),
                    TuplesKt.to("酉", CollectionsKt.listOf(new String[]{"甲寅", "乙卯"})),
                    TuplesKt.to("戌", CollectionsKt.listOf(new String[]{"甲寅", "乙卯"})),
                    TuplesKt.to("亥", CollectionsKt.listOf(new String[]{"丙午", "丁巳"})),
                    TuplesKt.to("子", CollectionsKt.listOf(new String[]{"丙午", "丁巳"})),
                    TuplesKt.to("丑", CollectionsKt.listOf(new String[]{"丙午", "丁巳"}))), ChartRuleChecksKt.chartRuleCheck(14)),
            newChart("天罗地网", SetsKt.setOf(new String[]{"戌亥", "辰巳", "亥戌", "巳辰"}), ChartRuleChecksKt.chartRuleCheck(15)),
            new StarRule("天罗地网", ChartRuleChecksKt.chartRuleCallback(28)),
            newChart("桃花", MapsKt.mapOf(
                    TuplesKt.to("申", "酉"), TuplesKt.to("子", "酉"), TuplesKt.to("辰", "酉"),
                    TuplesKt.to("寅", "卯"), TuplesKt.to("午", "卯"), TuplesKt.to("戌", "卯"),
                    TuplesKt.to("巳", "午"), TuplesKt.to("酉", "午"), TuplesKt.to("丑", "午"),
                    TuplesKt.to("亥", "子"), TuplesKt.to("卯", "子"), TuplesKt.to("未", "子")), ChartRuleChecksKt.chartRuleCheck(16)),
            newChart("孤辰", MapsKt.mapOf(
                    TuplesKt.to("亥", "寅"), TuplesKt.to("子", "寅"), TuplesKt.to("丑", "寅"),
                    TuplesKt.to("寅", "巳"), TuplesKt.to("卯", "巳"), TuplesKt.to("辰", "巳"),
                    TuplesKt.to("巳", "申"), TuplesKt.to("午", "申"), TuplesKt.to("未", "申"),
                    TuplesKt.to("申", "亥"), TuplesKt.to("酉", "亥"), TuplesKt.to("戌", "亥")), ChartRuleChecksKt.chartRuleCheck(18)),
            newChart("寡宿", MapsKt.mapOf(
                    TuplesKt.to("亥", "戌"), TuplesKt.to("子", "戌"), TuplesKt.to("丑", "戌"),
                    TuplesKt.to("寅", "丑"), TuplesKt.to("卯", "丑"), TuplesKt.to("辰", "丑"),
                    TuplesKt.to("巳", "辰"), TuplesKt.to("午", "辰"), TuplesKt.to("未", "辰"),
                    TuplesKt.to("申", "未"), TuplesKt.to("酉", "未"), TuplesKt.to("戌", "未")), ChartRuleChecksKt.chartRuleCheck(19)),
            newChart("阴差阳错", SetsKt.setOf(new String[]{"丙子", "丙午", "丁丑", "丁未", "戊寅", "戊申", "辛卯", "辛酉", "壬辰", "壬戌", "癸巳", "癸亥"}), ChartRuleChecksKt.chartRuleCheck(20)),
            newChart("魁罡", SetsKt.setOf(new String[]{"戊戌", "壬辰", "庚戌", "庚辰"}), ChartRuleChecksKt.chartRuleCheck(21)),
            newChart("孤鸾", SetsKt.setOf(new String[]{"甲寅", "乙巳", "丙午", "丁巳", "戊午", "戊申", "辛亥", "壬子"}), ChartRuleChecksKt.chartRuleCheck(22)),
            newChart("红鸾", MapsKt.mapOf(
                    TuplesKt.to("子", "卯"), TuplesKt.to("丑", "寅"), TuplesKt.to("寅", "丑"),
                    TuplesKt.to("卯", "子"), TuplesKt.to("辰", "亥"), TuplesKt.to("巳", "戌"),
                    TuplesKt.to("午", "酉"), TuplesKt.to("未", "申"), TuplesKt.to("申", "未"),
                    TuplesKt.to("酉", "午"), TuplesKt.to("戌", "巳"), TuplesKt.to("亥", "辰")), ChartRuleChecksKt.chartRuleCheck(24)),
            newChart("天喜", MapsKt.mapOf(
                    TuplesKt.to("子", "酉"), TuplesKt.to("丑", "申"), TuplesKt.to("寅", "未"),
                    TuplesKt.to("卯", "午"), TuplesKt.to("辰", "巳"), TuplesKt.to("巳", "辰"),
                    TuplesKt.to("午", "卯"), TuplesKt.to("未", "寅"), TuplesKt.to("申", "丑"),
                    TuplesKt.to("酉", "子"), TuplesKt.to("戌", "亥"), TuplesKt.to("亥", "戌")), ChartRuleChecksKt.chartRuleCheck(25)),
            newChart("勾绞煞", MapsKt.mapOf(
                    TuplesKt.to("子", "卯"), TuplesKt.to("丑", "辰"), TuplesKt.to("寅", "巳"),
                    TuplesKt.to("卯", "午"), TuplesKt.to("辰", "未"), TuplesKt.to("巳", "申"),
                    TuplesKt.to("午", "酉"), TuplesKt.to("未", "戌"), TuplesKt.to("申", "亥"),
                    TuplesKt.to("酉", "子"), TuplesKt.to("戌", "丑"), TuplesKt.to("亥", "寅")), ChartRuleChecksKt.chartRuleCheck(26)),
            newChart("红艳", MapsKt.mapOf(
                    TuplesKt.to("甲", "午"), TuplesKt.to("乙", "午"), TuplesKt.to("丙", "寅"),
                    TuplesKt.to("丁", "未"), TuplesKt.to("戊", "辰"), TuplesKt.to("己", "辰"),
                    TuplesKt.to("庚", "戌"), TuplesKt.to("辛", "酉"), TuplesKt.to("壬", "子"),
                    TuplesKt.to("癸", "申")), ChartRuleChecksKt.chartRuleCheck(27)),
            newChart("十恶大败", SetsKt.setOf(new String[]{"甲辰", "乙巳", "壬申", "丙申", "丁亥", "庚辰", "戊戌", "癸亥", "辛巳", "己丑"}), ChartRuleChecksKt.chartRuleCheck(28)),
            newChart("元辰", MapsKt.mapOf(
                    TuplesKt.to("同", MapsKt.mapOf(
                            TuplesKt.to("子", "未"), TuplesKt.to("丑", "申"), TuplesKt.to("寅", "酉"),
                            TuplesKt.to("卯", "戌"), TuplesKt.to("辰", "亥"), TuplesKt.to("巳", "子"),
                            TuplesKt.to("午", "丑"), TuplesKt.to("未", "寅"), TuplesKt.to("申", "卯"),
                            TuplesKt.to("酉", "辰"), TuplesKt.to("戌", "巳"), TuplesKt.to("亥", "午"))),
                    TuplesKt.to("异", MapsKt.mapOf(
                            TuplesKt.to("子", "巳"), TuplesKt.to("丑", "午"), TuplesKt.to("寅", "未"),
                            TuplesKt.to("卯", "申"), TuplesKt.to("辰", "酉"), TuplesKt.to("巳", "戌"),
                            TuplesKt.to("午", "亥"), TuplesKt.to("未", "子"), TuplesKt.to("申", "丑"),
                            TuplesKt.to("酉", "寅"), TuplesKt.to("戌", "卯"), TuplesKt.to("亥", "辰")))), StarRuleMatcherKt.starRuleCheck(0)),
            newChart("金神", SetsKt.setOf(new String[]{"乙丑", "己巳", "癸酉"}), StarRuleMatcherKt.starRuleCheck(1)),
            newChart("天转", MapsKt.mapOf(
                    TuplesKt.to("寅", "乙卯"), TuplesKt.to("卯", "乙卯"), TuplesKt.to("辰", "乙卯"),
                    TuplesKt.to("巳", "丙午"), TuplesKt.to("午", "丙午"), TuplesKt.to("未", "丙午"),
                    TuplesKt.to("申", "辛酉"), TuplesKt.to("酉", "辛酉"), TuplesKt.to("戌", "辛酉"),
                    TuplesKt.to("亥", "壬子"), TuplesKt.to("子", "壬子"), TuplesKt.to("丑", "壬子")), StarRuleMatcherKt.starRuleCheck(2)),
            newChart("地转", MapsKt.mapOf(
                    TuplesKt.to("寅", "辛卯"), TuplesKt.to("卯", "辛卯"), TuplesKt.to("辰", "辛卯"),
                    TuplesKt.to("巳", "戊午"), TuplesKt.to("午", "戊午"), TuplesKt.to("未", "戊午"),
                    TuplesKt.to("申", "癸酉"), TuplesKt.to("酉", "癸酉"), TuplesKt.to("戌", "癸酉"),
                    TuplesKt.to("亥", "丙子"), TuplesKt.to("子", "丙子"), TuplesKt.to("丑", "丙子")), StarRuleMatcherKt.starRuleCheck(3)),
            newChart("丧门", MapsKt.mapOf(
                    TuplesKt.to("子", "寅"), TuplesKt.to("丑", "卯"), TuplesKt.to("寅", "辰"),
                    TuplesKt.to("卯", "巳"), TuplesKt.to("辰", "午"), TuplesKt.to("巳", "未"),
                    TuplesKt.to("午", "申"), TuplesKt.to("未", "酉"), TuplesKt.to("申", "戌"),
                    TuplesKt.to("酉", "亥"), TuplesKt.to("戌", "子"), TuplesKt.to("亥", "丑")), StarRuleMatcherKt.starRuleCheck(5)),
            newChart("吊客", MapsKt.mapOf(
                    TuplesKt.to("子", "戌"), TuplesKt.to("丑", "亥"), TuplesKt.to("寅", "子"),
                    TuplesKt.to("卯", "丑"), TuplesKt.to("辰", "寅"), TuplesKt.to("巳", "卯"),
                    TuplesKt.to("午", "辰"), TuplesKt.to("未", "巳"), TuplesKt.to("申", "午"),
                    TuplesKt.to("酉", "未"), TuplesKt.to("戌", "申"), TuplesKt.to("亥", "酉")), StarRuleMatcherKt.starRuleCheck(6)),
            newChart("披麻", MapsKt.mapOf(
                    TuplesKt.to("子", "酉"), TuplesKt.to("丑", "戌"), TuplesKt.to("寅", "亥"),
                    TuplesKt.to("卯", "子"), TuplesKt.to("辰", "丑"), TuplesKt.to("巳", "寅"),
                    TuplesKt.to("午", "卯"), TuplesKt.to("未", "辰"), TuplesKt.to("申", "巳"),
                    TuplesKt.to("酉", "午"), TuplesKt.to("戌", "未"), TuplesKt.to("亥", "申")), StarRuleMatcherKt.starRuleCheck(7)),
            newChart("十灵", SetsKt.setOf(new String[]{"甲辰", "乙亥", "丙辰", "丁酉", "戊午", "庚戌", "庚寅", "辛亥", "壬寅", "癸未"}), StarRuleMatcherKt.starRuleCheck(8)),
            newChart("六秀", SetsKt.setOf(new String[]{"丙午", "丁未", "戊子", "戊午", "己丑", "己未"}), StarRuleMatcherKt.starRuleCheck(9)),
            newChart("八专", SetsKt.setOf(new String[]{"甲寅", "乙卯", "丁未", "戊戌", "己未", "庚申", "辛酉", "癸丑"}), StarRuleMatcherKt.starRuleCheck(10)),
            newChart("九丑", SetsKt.setOf(new String[]{"丁酉", "戊子", "戊午", "己卯", "己酉", "辛卯", "辛酉", "壬子", "壬午"}), StarRuleMatcherKt.starRuleCheck(12)),
            new StarRule("童子煞", ChartRuleChecksKt.chartRuleCallback(29)),
            newChart("天厨贵人", MapsKt.mapOf(TuplesKt.to("甲", "巳"), TuplesKt.to("乙", "午"), TuplesKt.to("丙", "巳"), TuplesKt.to("丁", "午"), TuplesKt.to("戊", "申"), TuplesKt.to("己", "酉"), TuplesKt.to("庚", "亥"), TuplesKt.to("辛", "子"), TuplesKt.to("壬", "寅"), TuplesKt.to("癸", "卯")), StarRuleMatcherKt.starRuleCheck(13)),
            newChart("福星贵人", MapsKt.mapOf(TuplesKt.to("甲", "寅子"), TuplesKt.to("乙", "卯丑"), TuplesKt.to("丙", "寅子"), TuplesKt.to("丁", "亥"), TuplesKt.to("戊", "申"), TuplesKt.to("己", "未"), TuplesKt.to("庚", "午"), TuplesKt.to("辛", "巳"), TuplesKt.to("壬", "辰"), TuplesKt.to("癸", "卯丑")), StarRuleMatcherKt.starRuleCheck(15)),
            newChart("德秀贵人", MapsKt.mapOf(TuplesKt.to("寅午戌", "丙丁戊癸"), TuplesKt.to("申子辰", "壬癸戊丙辛甲己"), TuplesKt.to("巳酉丑", "庚辛乙"), TuplesKt.to("亥卯未", "甲乙丁壬")), StarRuleMatcherKt.starRuleCheck(16)),
            newChart("拱禄", MapsKt.mapOf(TuplesKt.to("癸亥", "癸丑"), TuplesKt.to("癸丑", "癸亥"), TuplesKt.to("丁巳", "丁未"), TuplesKt.to("己未", "己巳"), TuplesKt.to("戊辰", "戊午")), StarRuleMatcherKt.starRuleCheck(17)),
            newChart("天官贵人", MapsKt.mapOf(TuplesKt.to("甲", "未"), TuplesKt.to("乙", "辰"), TuplesKt.to("丙", "巳"), TuplesKt.to("丁", "酉"), TuplesKt.to("戊", "戌"), TuplesKt.to("己", "卯"), TuplesKt.to("庚", "丑"), TuplesKt.to("辛", "申"), TuplesKt.to("壬", "寅"), TuplesKt.to("癸", "午")), StarRuleMatcherKt.starRuleCheck(18)),
            newChart("披头", MapsKt.mapOf(TuplesKt.to("子", "辰"), TuplesKt.to("丑", "卯"), TuplesKt.to("寅", "寅"), TuplesKt.to("卯", "丑"), TuplesKt.to("辰", "子"), TuplesKt.to("巳", "亥"), TuplesKt.to("午", "戌"), TuplesKt.to("未", "酉"), TuplesKt.to("申", "申"), TuplesKt.to("酉", "未"), TuplesKt.to("戌", "午"), TuplesKt.to("亥", "巳")), StarRuleMatcherKt.starRuleCheck(19)),
            newChart("披头", MapsKt.mapOf(TuplesKt.to("寅", "酉"), TuplesKt.to("午", "酉"), TuplesKt.to("戌", "酉"), TuplesKt.to("申", "卯"), TuplesKt.to("子", "卯"), TuplesKt.to("辰", "卯"), TuplesKt.to("亥", "午"), TuplesKt.to("卯", "午"), TuplesKt.to("未", "午"), TuplesKt.to("巳", "子"), TuplesKt.to("酉", "子"), TuplesKt.to("丑", "子")), StarRuleMatcherKt.starRuleCheck(20)),
            newChart("进神", SetsKt.setOf(new String[]{"甲子", "甲午", "己卯", "己酉"}), StarRuleMatcherKt.starRuleCheck(21)),
            newChart("隔角煞", MapsKt.mapOf(TuplesKt.to("子", "寅"), TuplesKt.to("丑", "卯"), TuplesKt.to("寅", "辰"), TuplesKt.to("卯", "巳"), TuplesKt.to("辰", "午"), TuplesKt.to("巳", "未"), TuplesKt.to("午", "申"), TuplesKt.to("未", "酉"), TuplesKt.to("申", "戌"), TuplesKt.to("酉", "亥"), TuplesKt.to("戌", "子"), TuplesKt.to("亥", "丑")), StarRuleMatcherKt.starRuleCheck(23))
    });

    /** 用查找表和判定函数构造一条神煞规则 */
    public static final StarRule newChart(String displayName, Object lookupTable, Function3 method) {
        // The table is typed Object, so every shape above passes through unchecked and is handed
        // to CallbackDispatcher together with the judging function; no lookup runs at
        // construction, only the pairing is stored in the returned StarRule. This method is called
        // from the static initializer of charts while that field is still unassigned, so anything
        // added here must not read charts, or it would see null.
        return new StarRule(displayName, (columns, index) -> (Boolean) method.invoke(columns, lookupTable, index));
    }
}
