package com.galtator.www.account;

public abstract class AccountDividerLambdas {

    public static final l1.c_2 firstLambda =
            new l1.c_2(AccountContentLambda6.ItemSpacer, false, 1007777898);

    public static final l1.c_2 secondLambda =
            new l1.c_2(AccountContentLambda6.DividerItem, false, 1625108491);

}
