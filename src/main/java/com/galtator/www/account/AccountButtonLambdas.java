/*
 * Builds six static l1.c_2 instances when the class loads, each wrapping one AccountContentLambda6
 * or AccountComposables3 member together with false and a fixed integer. SidebarHeaderLambda
 * passes fourthLambda and fifthLambda as the content argument of its z0.c2_2.j calls.
 */
package com.galtator.www.account;

public abstract class AccountButtonLambdas {

    public static final l1.c_2 firstLambda =
            new l1.c_2(AccountContentLambda6.AuthSkipButton, false, -1488085183);

    public static final l1.c_2 secondLambda =
            new l1.c_2(AccountContentLambda6.ArchiveCancelButton, false, -1262975719);

    public static final l1.c_2 thirdLambda =
            new l1.c_2(AccountContentLambda6.LogoutFooterButton, false, 1783219618);

    public static final l1.c_2 fourthLambda =
            new l1.c_2(AccountContentLambda6.NativeLogoutButton, false, 1128123054);

    public static final l1.c_2 fifthLambda =
            new l1.c_2(AccountContentLambda6.SystemCancelButton, false, -519239888);

    public static final l1.c_2 sixthLambda =
            new l1.c_2(AccountComposables3.logoutTitle, false, -885216523);

}
