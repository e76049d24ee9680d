/*
 * Builds ten l1.c_2 wrappers once at class load. Each pairs a shared Function2 from
 * RetryButtonLambda, DiscoverIconLambda or SubtleFillItemContent with false and a fixed integer
 * key.
 */
package app.discover.ui;

public abstract class DiscoverTabLambdas {
    public static final l1.c_2 actionLambda;
    public static final l1.c_2 badgeLambda;
    public static final l1.c_2 checkLambda;
    public static final l1.c_2 closeLambda;
    public static final l1.c_2 dividerLambda;
    public static final l1.c_2 emptyLambda;
    public static final l1.c_2 footerLambda;
    public static final l1.c_2 headerLambda;
    public static final l1.c_2 subtitleLambda;
    public static final l1.c_2 titleLambda;

    static {
        // headerLambda wraps SubtleFillItemContent.INSTANCE. The other fields wrap static
        // instances whose own static blocks run the first time they are read here.
        headerLambda = new l1.c_2(SubtleFillItemContent.INSTANCE, false, 1466555226);
        RetryButtonLambda retryOutlined = RetryButtonLambda.discoverRetryOutlined;
        titleLambda = new l1.c_2(retryOutlined, false, 171162561);
        RetryButtonLambda retryPlain = RetryButtonLambda.discoverRetryPlain;
        subtitleLambda = new l1.c_2(retryPlain, false, -1721123464);
        RetryButtonLambda loadMore = RetryButtonLambda.loadMoreButton;
        dividerLambda = new l1.c_2(loadMore, false, 1765116410);
        RetryButtonLambda delete = RetryButtonLambda.deleteButton;
        actionLambda = new l1.c_2(delete, false, 1119063086);
        RetryButtonLambda sidebarRetry = RetryButtonLambda.sidebarRetry;
        badgeLambda = new l1.c_2(sidebarRetry, false, -1305851009);
        RetryButtonLambda sidebarRetryOutlined = RetryButtonLambda.sidebarRetryOutlined;
        footerLambda = new l1.c_2(sidebarRetryOutlined, false, 386341112);
        // checkLambda holds searchSmallIcon (kind 5, the archive_search drawable), and closeLambda
        // holds checkIcon (kind 4, the relation_check drawable). Check the wrapped object, not the
        // field name, before changing either.
        DiscoverIconLambda searchSmall = DiscoverIconLambda.searchSmallIcon;
        checkLambda = new l1.c_2(searchSmall, false, -1719807680);
        DiscoverIconLambda check = DiscoverIconLambda.checkIcon;
        closeLambda = new l1.c_2(check, false, -1343225421);
        // emptyLambda holds discoverRetryAlt, a different RetryButtonLambda constant from the ones
        // in titleLambda and subtitleLambda.
        RetryButtonLambda retryAlt = RetryButtonLambda.discoverRetryAlt;
        emptyLambda = new l1.c_2(retryAlt, false, -2117876409);
    }
}
