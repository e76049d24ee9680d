/*
 * Names the nine app screens in a fixed declaration order, with Sidebar first.
 */
package app.ui;

public enum Screen {
    Sidebar,
    Profiles,
    Invite,
    Chart,
    Guidance,
    Retry,
    ChartDetails,
    ManageProfiles,
    Liuyao;

    Screen() {
    }
}
