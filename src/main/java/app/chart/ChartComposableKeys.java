/*
 * Builds six shared l1.c_2 values once at class load, each wrapping a ChartIconContent instance or
 * ChartToastContent.instance with a fixed constant.
 */
package app.chart;

public final class ChartComposableKeys {

    public static final l1.c_2 removeKey;

    public static final l1.c_2 historyKey;

    public static final l1.c_2 libraryKey;

    public static final l1.c_2 advancedKey;

    public static final l1.c_2 cameraKey;

    public static final l1.c_2 emptyKey;

    static {
        // The wrapped content does not follow the field names: removeKey holds historyIcon,
        // historyKey holds libraryIcon, libraryKey holds cameraIcon, advancedKey holds removeIcon
        // and cameraKey holds advancedIcon.
        ChartIconContent content = ChartIconContent.historyIcon;
        removeKey = new l1.c_2(content, false, -1607535658);
        ChartIconContent content2 = ChartIconContent.libraryIcon;
        historyKey = new l1.c_2(content2, false, -190166339);
        ChartIconContent content3 = ChartIconContent.cameraIcon;
        libraryKey = new l1.c_2(content3, false, 1754237478);
        ChartIconContent content4 = ChartIconContent.removeIcon;
        advancedKey = new l1.c_2(content4, false, -1314049150);
        ChartIconContent content5 = ChartIconContent.advancedIcon;
        cameraKey = new l1.c_2(content5, false, 1566920698);
        emptyKey = new l1.c_2(ChartToastContent.instance, false, 296979271);
    }
}
