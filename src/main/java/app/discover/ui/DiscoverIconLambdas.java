/*
 * Builds five l1.c_2 wrappers at class initialization. Each holds one shared Function2, the
 * boolean false and a fixed integer key.
 */
package app.discover.ui;

public abstract class DiscoverIconLambdas {
    public static final l1.c_2 bodyLambda;
    public static final l1.c_2 clearLambda;
    public static final l1.c_2 contentLambda;
    public static final l1.c_2 searchLambda;
    public static final l1.c_2 sidebarLambda;

    static {
        // Reading DiscoverIconLambda.clearIcon runs that class's static block first, so the
        // wrapped instances are not null here.
        DiscoverIconLambda clearIcon = DiscoverIconLambda.clearIcon;
        clearLambda = new l1.c_2(clearIcon, false, 658872243);
        DiscoverIconLambda sidebarIcon = DiscoverIconLambda.sidebarIcon;
        sidebarLambda = new l1.c_2(sidebarIcon, false, 1698611570);
        DiscoverIconLambda searchIcon = DiscoverIconLambda.searchIcon;
        searchLambda = new l1.c_2(searchIcon, false, -1587448485);
        DiscoverIconLambda contentIcon = DiscoverIconLambda.contentIcon;
        contentLambda = new l1.c_2(contentIcon, false, -1893083014);
        // bodyLambda wraps RetryButtonLambda.discoverRetry rather than an icon instance.
        RetryButtonLambda retryButton = RetryButtonLambda.discoverRetry;
        bodyLambda = new l1.c_2(retryButton, false, -1717524247);
    }
}
