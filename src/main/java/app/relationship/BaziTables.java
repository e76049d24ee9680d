/*
 * Builds six fixed lookup tables that map Chinese-character labels used in relationship readings
 * to Android string resource ids, so each label can be turned into localized text through the
 * platform's resources. All of the work happens once, in the static initializer, which the JVM
 * runs on the class's first active use. For each table it fills a Pair array, passes the array to
 * MapsKt.B0, and stores the result in a public static final Object field. Four of the tables also
 * have a getter that casts the field to a raw Map. The fields are final, so their references never
 * change after initialization.
 */
package app.relationship;

import com.galtator.www.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The class is abstract and has only static members, so it cannot be instantiated directly. It
 * serves as a holder for the shared tables.
 */
public abstract class BaziTables {

    /**
     * Keys are the twelve simplified-character animal names, stored in ascending code-point order.
     * The resource suffix follows each key's array slot, so 兔 maps to relation_label_3_0 and 龙
     * maps to relation_label_3_11. Because the field is declared Object, a caller that reads it
     * directly must cast it before calling get.
     */
    public static final Object zodiacAnimals;

    /**
     * Holds sixty labels keyed to relation_label_5_0 through relation_label_5_59. 红艳 and 红鸾 also
     * appear as keys in branchRelations with different ids, so the same string gives a different
     * resource depending on which table is queried.
     */
    public static final Object shenSha;

    /**
     * Holds twelve single-character keys in code-point order, which differs from the traditional
     * cycle. For example, 子 sits in slot 4 and maps to relation_label_2_4, while 丑 in slot 0 maps
     * to relation_label_2_0.
     */
    public static final Object earthlyBranches;

    /**
     * Keys here are three-character strings, not single characters, so a lookup must pass the
     * whole name, for example 海中金, which maps to relation_label_4_19. Passing only its last
     * character finds nothing.
     */
    public static final Object nayinElements;

    /**
     * Holds ten single-character keys, also sorted by code point. 甲 lands in slot 7, so it maps to
     * relation_label_1_7, not to _1_0.
     */
    public static final Object heavenlyStems;

    /**
     * Holds thirty-three combined relation labels. Some are compounds joined with 兼, such as
     * 六合兼相刑, and each compound is a separate key with its own resource id rather than being built
     * from its parts.
     */
    public static final Object branchRelations;

    /**
     * Casts the stored Object to a raw Map, so results come back as Object and callers cast them
     * to Integer. Under the Map contract, an unknown key gives null, and unboxing that null into
     * an int throws NullPointerException.
     */
    public static final Map getZodiacAnimals() {
        return (Map) zodiacAnimals;
    }

    /**
     * Uses the same unchecked raw cast as the other getters. The value for a key such as 魁罡 is the
     * boxed int id R.string.relation_label_5_59, not the label text.
     */
    public static final Map getShenSha() {
        return (Map) shenSha;
    }

    /**
     * A lookup needs the exact one-character String. A char or a longer string containing the
     * character does not match any key.
     */
    public static final Map getEarthlyBranches() {
        return (Map) earthlyBranches;
    }

    /**
     * Returns the thirty-entry table of three-character keys. As with the other getters, a missing
     * key yields null rather than an exception.
     */
    public static final Map getNayinElements() {
        return (Map) nayinElements;
    }

    static {
        // The array length must equal the number of slots filled below. An unfilled slot stays
        // null, and an index past the end throws ArrayIndexOutOfBoundsException during static
        // initialization, which surfaces as ExceptionInInitializerError and makes the class
        // unusable for the rest of the process.
        Pair[] pairs = new Pair[10];
        // Each value boxes a generated int resource id with Integer.valueOf. The group digit 1 in
        // relation_label_1_n marks this table, and n is the array slot.
        Pair pair = new Pair<>("丁", Integer.valueOf(R.string.relation_label_1_0));
        pairs[0] = pair;
        Pair pair2 = new Pair<>("丙", Integer.valueOf(R.string.relation_label_1_1));
        pairs[1] = pair2;
        Pair pair3 = new Pair<>("乙", Integer.valueOf(R.string.relation_label_1_2));
        pairs[2] = pair3;
        Pair pair4 = new Pair<>("壬", Integer.valueOf(R.string.relation_label_1_3));
        pairs[3] = pair4;
        Pair pair5 = new Pair<>("己", Integer.valueOf(R.string.relation_label_1_4));
        pairs[4] = pair5;
        Pair pair6 = new Pair<>("庚", Integer.valueOf(R.string.relation_label_1_5));
        pairs[5] = pair6;
        Pair pair7 = new Pair<>("戊", Integer.valueOf(R.string.relation_label_1_6));
        pairs[6] = pair7;
        Pair pair8 = new Pair<>("甲", Integer.valueOf(R.string.relation_label_1_7));
        pairs[7] = pair8;
        Pair pair9 = new Pair<>("癸", Integer.valueOf(R.string.relation_label_1_8));
        pairs[8] = pair9;
        Pair pair10 = new Pair<>("辛", Integer.valueOf(R.string.relation_label_1_9));
        pairs[9] = pair10;
        // All ten slots, 0 through 9, are filled above, so the array passed on contains no null
        // Pair. Java requires this final field to be assigned exactly once here.
        heavenlyStems = MapsKt.B0(pairs);
        // Uses group digit 2, with indices 0 through 11 following the code-point order of the
        // keys. Adding a branch would mean enlarging the array and keeping each suffix aligned
        // with its slot.
        Pair[] pairArray = new Pair[12];
        Pair pair11 = new Pair<>("丑", Integer.valueOf(R.string.relation_label_2_0));
        pairArray[0] = pair11;
        Pair pair12 = new Pair<>("亥", Integer.valueOf(R.string.relation_label_2_1));
        pairArray[1] = pair12;
        Pair pair13 = new Pair<>("午", Integer.valueOf(R.string.relation_label_2_2));
        pairArray[2] = pair13;
        Pair pair14 = new Pair<>("卯", Integer.valueOf(R.string.relation_label_2_3));
        pairArray[3] = pair14;
        Pair pair15 = new Pair<>("子", Integer.valueOf(R.string.relation_label_2_4));
        pairArray[4] = pair15;
        Pair pair16 = new Pair<>("寅", Integer.valueOf(R.string.relation_label_2_5));
        pairArray[5] = pair16;
        Pair pair17 = new Pair<>("巳", Integer.valueOf(R.string.relation_label_2_6));
        pairArray[6] = pair17;
        Pair pair18 = new Pair<>("戌", Integer.valueOf(R.string.relation_label_2_7));
        pairArray[7] = pair18;
        Pair pair19 = new Pair<>("未", Integer.valueOf(R.string.relation_label_2_8));
        pairArray[8] = pair19;
        Pair pair20 = new Pair<>("申", Integer.valueOf(R.string.relation_label_2_9));
        pairArray[9] = pair20;
        Pair pair21 = new Pair<>("辰", Integer.valueOf(R.string.relation_label_2_10));
        pairArray[10] = pair21;
        Pair pair22 = new Pair<>("酉", Integer.valueOf(R.string.relation_label_2_11));
        pairArray[11] = pair22;
        // Keys in this array are distinct, so every one of the twelve characters has its own
        // resource id.
        earthlyBranches = MapsKt.B0(pairArray);
        // Sized for the twelve animals. Each key uses the simplified form, for example 马 and 龙, so
        // a traditional-character input does not match.
        Pair[] pairArray1 = new Pair[12];
        Pair pair23 = new Pair<>("兔", Integer.valueOf(R.string.relation_label_3_0));
        pairArray1[0] = pair23;
        Pair pair24 = new Pair<>("牛", Integer.valueOf(R.string.relation_label_3_1));
        pairArray1[1] = pair24;
        Pair pair25 = new Pair<>("狗", Integer.valueOf(R.string.relation_label_3_2));
        pairArray1[2] = pair25;
        Pair pair26 = new Pair<>("猪", Integer.valueOf(R.string.relation_label_3_3));
        pairArray1[3] = pair26;
        Pair pair27 = new Pair<>("猴", Integer.valueOf(R.string.relation_label_3_4));
        pairArray1[4] = pair27;
        Pair pair28 = new Pair<>("羊", Integer.valueOf(R.string.relation_label_3_5));
        pairArray1[5] = pair28;
        Pair pair29 = new Pair<>("虎", Integer.valueOf(R.string.relation_label_3_6));
        pairArray1[6] = pair29;
        Pair pair30 = new Pair<>("蛇", Integer.valueOf(R.string.relation_label_3_7));
        pairArray1[7] = pair30;
        Pair pair31 = new Pair<>("马", Integer.valueOf(R.string.relation_label_3_8));
        pairArray1[8] = pair31;
        Pair pair32 = new Pair<>("鸡", Integer.valueOf(R.string.relation_label_3_9));
        pairArray1[9] = pair32;
        Pair pair33 = new Pair<>("鼠", Integer.valueOf(R.string.relation_label_3_10));
        pairArray1[10] = pair33;
        Pair pair34 = new Pair<>("龙", Integer.valueOf(R.string.relation_label_3_11));
        pairArray1[11] = pair34;
        // Assigned third. Because all six assignments finish inside one static block, no getter
        // can observe a partly built set of tables.
        zodiacAnimals = MapsKt.B0(pairArray1);
        // Sized for thirty three-character names under group digit 4. Names that share a first
        // character, such as the four starting with 大, stay contiguous because the order is by
        // code point.
        Pair[] pairArray2 = new Pair[30];
        // The suffix index is the slot number, so 剑锋金 in slot 0 maps to relation_label_4_0.
        Pair pair35 = new Pair<>("剑锋金", Integer.valueOf(R.string.relation_label_4_0));
        pairArray2[0] = pair35;
        Pair pair36 = new Pair<>("城头土", Integer.valueOf(R.string.relation_label_4_1));
        pairArray2[1] = pair36;
        Pair pair37 = new Pair<>("壁上土", Integer.valueOf(R.string.relation_label_4_2));
        pairArray2[2] = pair37;
        Pair pair38 = new Pair<>("大林木", Integer.valueOf(R.string.relation_label_4_3));
        pairArray2[3] = pair38;
        Pair pair39 = new Pair<>("大海水", Integer.valueOf(R.string.relation_label_4_4));
        pairArray2[4] = pair39;
        Pair pair40 = new Pair<>("大溪水", Integer.valueOf(R.string.relation_label_4_5));
        pairArray2[5] = pair40;
        Pair pair41 = new Pair<>("大驿土", Integer.valueOf(R.string.relation_label_4_6));
        pairArray2[6] = pair41;
        Pair pair42 = new Pair<>("天上火", Integer.valueOf(R.string.relation_label_4_7));
        pairArray2[7] = pair42;
        Pair pair43 = new Pair<>("天河水", Integer.valueOf(R.string.relation_label_4_8));
        pairArray2[8] = pair43;
        Pair pair44 = new Pair<>("屋上土", Integer.valueOf(R.string.relation_label_4_9));
        pairArray2[9] = pair44;
        Pair pair45 = new Pair<>("山下火", Integer.valueOf(R.string.relation_label_4_10));
        pairArray2[10] = pair45;
        Pair pair46 = new Pair<>("山头火", Integer.valueOf(R.string.relation_label_4_11));
        pairArray2[11] = pair46;
        Pair pair47 = new Pair<>("平地木", Integer.valueOf(R.string.relation_label_4_12));
        pairArray2[12] = pair47;
        Pair pair48 = new Pair<>("杨柳木", Integer.valueOf(R.string.relation_label_4_13));
        pairArray2[13] = pair48;
        Pair pair49 = new Pair<>("松柏木", Integer.valueOf(R.string.relation_label_4_14));
        pairArray2[14] = pair49;
        Pair pair50 = new Pair<>("桑柘木", Integer.valueOf(R.string.relation_label_4_15));
        pairArray2[15] = pair50;
        Pair pair51 = new Pair<>("沙中土", Integer.valueOf(R.string.relation_label_4_16));
        pairArray2[16] = pair51;
        // 沙中土 and 沙中金 differ only in their last character and are separate keys with adjacent ids,
        // _4_16 and _4_17.
        Pair pair52 = new Pair<>("沙中金", Integer.valueOf(R.string.relation_label_4_17));
        pairArray2[17] = pair52;
        Pair pair53 = new Pair<>("泉中水", Integer.valueOf(R.string.relation_label_4_18));
        pairArray2[18] = pair53;
        Pair pair54 = new Pair<>("海中金", Integer.valueOf(R.string.relation_label_4_19));
        pairArray2[19] = pair54;
        Pair pair55 = new Pair<>("涧下水", Integer.valueOf(R.string.relation_label_4_20));
        pairArray2[20] = pair55;
        Pair pair56 = new Pair<>("炉中火", Integer.valueOf(R.string.relation_label_4_21));
        pairArray2[21] = pair56;
        Pair pair57 = new Pair<>("白蜡金", Integer.valueOf(R.string.relation_label_4_22));
        pairArray2[22] = pair57;
        Pair pair58 = new Pair<>("石榴木", Integer.valueOf(R.string.relation_label_4_23));
        pairArray2[23] = pair58;
        Pair pair59 = new Pair<>("覆灯火", Integer.valueOf(R.string.relation_label_4_24));
        pairArray2[24] = pair59;
        Pair pair60 = new Pair<>("路旁土", Integer.valueOf(R.string.relation_label_4_25));
        pairArray2[25] = pair60;
        Pair pair61 = new Pair<>("金箔金", Integer.valueOf(R.string.relation_label_4_26));
        pairArray2[26] = pair61;
        Pair pair62 = new Pair<>("钗钏金", Integer.valueOf(R.string.relation_label_4_27));
        pairArray2[27] = pair62;
        Pair pair63 = new Pair<>("长流水", Integer.valueOf(R.string.relation_label_4_28));
        pairArray2[28] = pair63;
        Pair pair64 = new Pair<>("霹雳火", Integer.valueOf(R.string.relation_label_4_29));
        pairArray2[29] = pair64;
        // All thirty slots are filled above, so none is left null.
        nayinElements = MapsKt.B0(pairArray2);
        // Sized for sixty labels under group digit 5. The counts must stay in step: adding a label
        // means enlarging the array and giving the new slot its own relation_label_5_n.
        Pair[] pairArray3 = new Pair[60];
        // These first two slots are filled inline instead of through a temporary. The result is
        // the same, one Pair per slot.
        pairArray3[0] = new Pair<>("三奇贵人", Integer.valueOf(R.string.relation_label_5_0));
        pairArray3[1] = new Pair<>("丧门", Integer.valueOf(R.string.relation_label_5_1));
        Pair pair65 = new Pair<>("九丑", Integer.valueOf(R.string.relation_label_5_2));
        pairArray3[2] = pair65;
        Pair pair66 = new Pair<>("亡神", Integer.valueOf(R.string.relation_label_5_3));
        pairArray3[3] = pair66;
        Pair pair67 = new Pair<>("元辰", Integer.valueOf(R.string.relation_label_5_4));
        pairArray3[4] = pair67;
        Pair pair68 = new Pair<>("八专", Integer.valueOf(R.string.relation_label_5_5));
        pairArray3[5] = pair68;
        Pair pair69 = new Pair<>("六厄", Integer.valueOf(R.string.relation_label_5_6));
        pairArray3[6] = pair69;
        Pair pair70 = new Pair<>("六秀", Integer.valueOf(R.string.relation_label_5_7));
        pairArray3[7] = pair70;
        Pair pair71 = new Pair<>("劫煞", Integer.valueOf(R.string.relation_label_5_8));
        pairArray3[8] = pair71;
        Pair pair72 = new Pair<>("勾绞煞", Integer.valueOf(R.string.relation_label_5_9));
        pairArray3[9] = pair72;
        Pair pair73 = new Pair<>("十恶大败", Integer.valueOf(R.string.relation_label_5_10));
        pairArray3[10] = pair73;
        Pair pair74 = new Pair<>("十灵", Integer.valueOf(R.string.relation_label_5_11));
        pairArray3[11] = pair74;
        Pair pair75 = new Pair<>("华盖", Integer.valueOf(R.string.relation_label_5_12));
        pairArray3[12] = pair75;
        Pair pair76 = new Pair<>("吊客", Integer.valueOf(R.string.relation_label_5_13));
        pairArray3[13] = pair76;
        Pair pair77 = new Pair<>("四废", Integer.valueOf(R.string.relation_label_5_14));
        pairArray3[14] = pair77;
        Pair pair78 = new Pair<>("国印", Integer.valueOf(R.string.relation_label_5_15));
        pairArray3[15] = pair78;
        Pair pair79 = new Pair<>("地转", Integer.valueOf(R.string.relation_label_5_16));
        pairArray3[16] = pair79;
        Pair pair80 = new Pair<>("天乙贵人", Integer.valueOf(R.string.relation_label_5_17));
        pairArray3[17] = pair80;
        Pair pair81 = new Pair<>("天医星", Integer.valueOf(R.string.relation_label_5_18));
        pairArray3[18] = pair81;
        Pair pair82 = new Pair<>("天厨贵人", Integer.valueOf(R.string.relation_label_5_19));
        pairArray3[19] = pair82;
        Pair pair83 = new Pair<>("天喜", Integer.valueOf(R.string.relation_label_5_20));
        pairArray3[20] = pair83;
        Pair pair84 = new Pair<>("天官贵人", Integer.valueOf(R.string.relation_label_5_21));
        pairArray3[21] = pair84;
        Pair pair85 = new Pair<>("天德合", Integer.valueOf(R.string.relation_label_5_22));
        pairArray3[22] = pair85;
        Pair pair86 = new Pair<>("天德贵人", Integer.valueOf(R.string.relation_label_5_23));
        pairArray3[23] = pair86;
        Pair pair87 = new Pair<>("天罗地网", Integer.valueOf(R.string.relation_label_5_24));
        pairArray3[24] = pair87;
        Pair pair88 = new Pair<>("天赦星", Integer.valueOf(R.string.relation_label_5_25));
        pairArray3[25] = pair88;
        Pair pair89 = new Pair<>("天转", Integer.valueOf(R.string.relation_label_5_26));
        pairArray3[26] = pair89;
        Pair pair90 = new Pair<>("太极贵人", Integer.valueOf(R.string.relation_label_5_27));
        pairArray3[27] = pair90;
        Pair pair91 = new Pair<>("孤辰", Integer.valueOf(R.string.relation_label_5_28));
        pairArray3[28] = pair91;
        Pair pair92 = new Pair<>("孤鸾", Integer.valueOf(R.string.relation_label_5_29));
        pairArray3[29] = pair92;
        Pair pair93 = new Pair<>("学堂", Integer.valueOf(R.string.relation_label_5_30));
        pairArray3[30] = pair93;
        Pair pair94 = new Pair<>("寡宿", Integer.valueOf(R.string.relation_label_5_31));
        pairArray3[31] = pair94;
        Pair pair95 = new Pair<>("将星", Integer.valueOf(R.string.relation_label_5_32));
        pairArray3[32] = pair95;
        Pair pair96 = new Pair<>("德秀贵人", Integer.valueOf(R.string.relation_label_5_33));
        pairArray3[33] = pair96;
        Pair pair97 = new Pair<>("披头", Integer.valueOf(R.string.relation_label_5_34));
        pairArray3[34] = pair97;
        Pair pair98 = new Pair<>("披麻", Integer.valueOf(R.string.relation_label_5_35));
        pairArray3[35] = pair98;
        Pair pair99 = new Pair<>("拱禄", Integer.valueOf(R.string.relation_label_5_36));
        pairArray3[36] = pair99;
        Pair pair100 = new Pair<>("文昌贵人", Integer.valueOf(R.string.relation_label_5_37));
        pairArray3[37] = pair100;
        Pair pair101 = new Pair<>("月德合", Integer.valueOf(R.string.relation_label_5_38));
        pairArray3[38] = pair101;
        Pair pair102 = new Pair<>("月德贵人", Integer.valueOf(R.string.relation_label_5_39));
        pairArray3[39] = pair102;
        Pair pair103 = new Pair<>("桃花", Integer.valueOf(R.string.relation_label_5_40));
        pairArray3[40] = pair103;
        Pair pair104 = new Pair<>("流霞", Integer.valueOf(R.string.relation_label_5_41));
        pairArray3[41] = pair104;
        Pair pair105 = new Pair<>("灾煞", Integer.valueOf(R.string.relation_label_5_42));
        pairArray3[42] = pair105;
        Pair pair106 = new Pair<>("禄神", Integer.valueOf(R.string.relation_label_5_43));
        pairArray3[43] = pair106;
        Pair pair107 = new Pair<>("福星贵人", Integer.valueOf(R.string.relation_label_5_44));
        pairArray3[44] = pair107;
        // 空亡 sits in slot 45 and maps to relation_label_5_45. Like every entry, its suffix is its
        // slot number.
        Pair pair108 = new Pair<>("空亡", Integer.valueOf(R.string.relation_label_5_45));
        pairArray3[45] = pair108;
        Pair pair109 = new Pair<>("童子煞", Integer.valueOf(R.string.relation_label_5_46));
        pairArray3[46] = pair109;
        Pair pair110 = new Pair<>("红艳", Integer.valueOf(R.string.relation_label_5_47));
        pairArray3[47] = pair110;
        Pair pair111 = new Pair<>("红鸾", Integer.valueOf(R.string.relation_label_5_48));
        pairArray3[48] = pair111;
        Pair pair112 = new Pair<>("羊刃", Integer.valueOf(R.string.relation_label_5_49));
        pairArray3[49] = pair112;
        Pair pair113 = new Pair<>("血刃", Integer.valueOf(R.string.relation_label_5_50));
        pairArray3[50] = pair113;
        Pair pair114 = new Pair<>("词馆", Integer.valueOf(R.string.relation_label_5_51));
        pairArray3[51] = pair114;
        Pair pair115 = new Pair<>("进神", Integer.valueOf(R.string.relation_label_5_52));
        pairArray3[52] = pair115;
        Pair pair116 = new Pair<>("金神", Integer.valueOf(R.string.relation_label_5_53));
        pairArray3[53] = pair116;
        Pair pair117 = new Pair<>("金舆", Integer.valueOf(R.string.relation_label_5_54));
        pairArray3[54] = pair117;
        Pair pair118 = new Pair<>("阴差阳错", Integer.valueOf(R.string.relation_label_5_55));
        pairArray3[55] = pair118;
        Pair pair119 = new Pair<>("隔角煞", Integer.valueOf(R.string.relation_label_5_56));
        pairArray3[56] = pair119;
        Pair pair120 = new Pair<>("飞刃", Integer.valueOf(R.string.relation_label_5_57));
        pairArray3[57] = pair120;
        Pair pair121 = new Pair<>("驿马", Integer.valueOf(R.string.relation_label_5_58));
        pairArray3[58] = pair121;
        Pair pair122 = new Pair<>("魁罡", Integer.valueOf(R.string.relation_label_5_59));
        pairArray3[59] = pair122;
        // Sixty distinct keys fill slots 0 through 59, with no gaps.
        shenSha = MapsKt.B0(pairArray3);
        // Uses group digit 0 even though this table is built last. The digit follows the table,
        // not the order of the assignments in this block.
        Pair[] pairArray4 = new Pair[33];
        // Entries that share a prefix, such as 五合 and its two 兼 variants, stay next to each other
        // because of the code-point order, with their ids running from _0_1 through _0_3.
        Pair pair125 = new Pair<>("三合", Integer.valueOf(R.string.relation_label_0_0));
        pairArray4[0] = pair125;
        Pair pair126 = new Pair<>("五合", Integer.valueOf(R.string.relation_label_0_1));
        pairArray4[1] = pair126;
        Pair pair127 = new Pair<>("五合兼阴阳互补", Integer.valueOf(R.string.relation_label_0_2));
        pairArray4[2] = pair127;
        Pair pair128 = new Pair<>("五合兼阴阳相配", Integer.valueOf(R.string.relation_label_0_3));
        pairArray4[3] = pair128;
        Pair pair129 = new Pair<>("六合", Integer.valueOf(R.string.relation_label_0_4));
        pairArray4[4] = pair129;
        Pair pair130 = new Pair<>("六合兼相刑", Integer.valueOf(R.string.relation_label_0_5));
        pairArray4[5] = pair130;
        Pair pair131 = new Pair<>("半会", Integer.valueOf(R.string.relation_label_0_6));
        pairArray4[6] = pair131;
        Pair pair132 = new Pair<>("半合", Integer.valueOf(R.string.relation_label_0_7));
        pairArray4[7] = pair132;
        Pair pair133 = new Pair<>("同气", Integer.valueOf(R.string.relation_label_0_8));
        pairArray4[8] = pair133;
        Pair pair134 = new Pair<>("同气兼自刑", Integer.valueOf(R.string.relation_label_0_9));
        pairArray4[9] = pair134;
        Pair pair135 = new Pair<>("同气兼阴阳互补", Integer.valueOf(R.string.relation_label_0_10));
        pairArray4[10] = pair135;
        Pair pair136 = new Pair<>("同气兼阴阳相配", Integer.valueOf(R.string.relation_label_0_11));
        pairArray4[11] = pair136;
        Pair pair137 = new Pair<>("天乙贵人互见", Integer.valueOf(R.string.relation_label_0_12));
        pairArray4[12] = pair137;
        Pair pair138 = new Pair<>("天克地冲", Integer.valueOf(R.string.relation_label_0_13));
        pairArray4[13] = pair138;
        Pair pair139 = new Pair<>("天地双合", Integer.valueOf(R.string.relation_label_0_14));
        pairArray4[14] = pair139;
        // 无明显合冲刑害破 is a key like any other, with id relation_label_0_15. It is not a default that
        // a lookup falls back to when a key is missing.
        Pair pair140 = new Pair<>("无明显合冲刑害破", Integer.valueOf(R.string.relation_label_0_15));
        pairArray4[15] = pair140;
        Pair pair141 = new Pair<>("暗合", Integer.valueOf(R.string.relation_label_0_16));
        pairArray4[16] = pair141;
        Pair pair142 = new Pair<>("相克", Integer.valueOf(R.string.relation_label_0_17));
        pairArray4[17] = pair142;
        Pair pair143 = new Pair<>("相克兼阴阳互补", Integer.valueOf(R.string.relation_label_0_18));
        pairArray4[18] = pair143;
        Pair pair144 = new Pair<>("相克兼阴阳相配", Integer.valueOf(R.string.relation_label_0_19));
        pairArray4[19] = pair144;
        Pair pair145 = new Pair<>("相冲", Integer.valueOf(R.string.relation_label_0_20));
        pairArray4[20] = pair145;
        Pair pair146 = new Pair<>("相冲兼相刑", Integer.valueOf(R.string.relation_label_0_21));
        pairArray4[21] = pair146;
        Pair pair147 = new Pair<>("相刑", Integer.valueOf(R.string.relation_label_0_22));
        pairArray4[22] = pair147;
        Pair pair148 = new Pair<>("相合", Integer.valueOf(R.string.relation_label_0_23));
        pairArray4[23] = pair148;
        Pair pair149 = new Pair<>("相害", Integer.valueOf(R.string.relation_label_0_24));
        pairArray4[24] = pair149;
        Pair pair150 = new Pair<>("相害兼相刑", Integer.valueOf(R.string.relation_label_0_25));
        pairArray4[25] = pair150;
        Pair pair151 = new Pair<>("相生", Integer.valueOf(R.string.relation_label_0_26));
        pairArray4[26] = pair151;
        Pair pair152 = new Pair<>("相生兼阴阳互补", Integer.valueOf(R.string.relation_label_0_27));
        pairArray4[27] = pair152;
        Pair pair153 = new Pair<>("相生兼阴阳相配", Integer.valueOf(R.string.relation_label_0_28));
        pairArray4[28] = pair153;
        Pair pair154 = new Pair<>("相破", Integer.valueOf(R.string.relation_label_0_29));
        pairArray4[29] = pair154;
        // Same key text as the shenSha entry, but a different id, relation_label_0_30 here versus
        // relation_label_5_47 there. Each table keeps its own mapping.
        Pair pair155 = new Pair<>("红艳", Integer.valueOf(R.string.relation_label_0_30));
        pairArray4[30] = pair155;
        Pair pair156 = new Pair<>("红鸾", Integer.valueOf(R.string.relation_label_0_31));
        pairArray4[31] = pair156;
        Pair pair157 = new Pair<>("阴阳相配", Integer.valueOf(R.string.relation_label_0_32));
        pairArray4[32] = pair157;
        // Assigned last. After this the six final fields are set and the static initializer
        // completes, so later class uses see every table.
        branchRelations = MapsKt.B0(pairArray4);
    }
}
