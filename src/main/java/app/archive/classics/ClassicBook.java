/*
 * Fixed list of six classic books; each one carries a string resource for its display name, a
 * numeric code from 10 to 60 and a key string.
 */
package app.archive.classics;

import com.galtator.www.R;

public enum ClassicBook {
    QiongTongBaoJian(R.string.archive_classics_book_qiongtong, 10, "qiong_tong"),
    SanMingRiShi(R.string.archive_classics_book_sanming_rishi, 20, "san_ming_rishi"),
    SanMingRiZhu(R.string.archive_classics_book_sanming_rizhu, 30, "san_ming_rizhu"),
    DiTianSui(R.string.archive_classics_book_ditiansui, 40, "di_tian_sui"),
    ZiPingGeJu(R.string.archive_classics_book_ziping, 50, "zi_ping_geju"),
    ChengGu(R.string.archive_classics_book_chenggu, 60, "cheng_gu");

    public static final ClassicBookCompanion Companion = new ClassicBookCompanion();
    /**
     * These key values match the prefixes that ClassicsReminderBuilder writes by hand for its
     * catalog lookups, so renaming one would break those lookups.
     */
    public final String key;
    public final int nameRes;
    public final int code;

    ClassicBook(int nameRes, int code, String key) {
        this.key = key;
        this.nameRes = nameRes;
        this.code = code;
    }
}
