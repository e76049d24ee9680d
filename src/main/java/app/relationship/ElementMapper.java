/*
 * Maps a single-character string to one of five ClassicDetail values by exact match, and returns
 * null for anything not listed.
 */
package app.relationship;

/**
 * 元素转换器，将字符串元素转换为对应的五行元素。
 */
public final class ElementMapper {
    /**
     * 将字符串元素映射为对应的五行元素。
     *
     * @param str 字符串元素
     * @return 返回对应的五行元素，如果无法识别，则返回 null
     */
    public static ClassicDetail elementOf(String str) {
        // The argument must be non-null, because a Java string switch throws NullPointerException
        // on null instead of reaching default. Matching is exact, so surrounding spaces or extra
        // characters also return null.
        switch (str) {
            case "\u7532":
            case "\u4e59":
            case "\u5bc5":
            case "\u536f":
                // 甲、乙、寅、卯为木元素
                return ClassicDetail.Wood;
            case "\u5df1":
            case "\u620a":
            case "\u4e11":
            case "\u8fb0":
            case "\u620c":
            case "\u672a":
                // 己、戊、丑、辰、戌、未为土元素
                return ClassicDetail.Earth;
            case "\u5e9a":
            case "\u8f9b":
            case "\u7533":
            case "\u9149":
                // 庚、辛、申、酉为金元素
                return ClassicDetail.Metal;
            case "\u5b50":
            case "\u58ec":
            case "\u4ea5":
            case "\u7678":
                // 子、壬、亥、癸为水元素
                return ClassicDetail.Water;
            case "\u4e19":
            case "\u4e01":
            case "\u5df3":
            case "\u5348":
                // 丙、丁、巳、午为火元素
                return ClassicDetail.Fire;
            default:
                // 无法识别的字符串元素，返回 null
                return null;
        }
    }
}
