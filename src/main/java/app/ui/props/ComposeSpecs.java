/*
 * Exposes thirty-two shared KeyedLambda holders. Each pairs one body from ComposeSpecBodies or
 * SecondaryComposeSpecBodies with the flag false and its own integer key. The fields are static
 * finals, so they are built in textual order the first time this class initializes, and every
 * reader then sees the same instances. The class is abstract and declares no constructor, so it
 * acts only as a namespace for these constants, and nothing here changes them after
 * initialization.
 */
package app.ui.props;

import lambdas.KeyedLambda;

/** Lambda holders created once with fixed keys. */
abstract public class ComposeSpecs {

    /**
     * Every holder passes false as its second argument, so only the body and the key differ from
     * line to line. Each key is the literal written beside its field, so moving or renaming a
     * field keeps its key unchanged.
     */
    public static final KeyedLambda firstComposeSpec = new KeyedLambda(ComposeSpecBodies.firstComposeSpecBody, false, -1241911290);
    public static final KeyedLambda secondComposeSpec = new KeyedLambda(ComposeSpecBodies.secondComposeSpecBody, false, -1435981972);
    public static final KeyedLambda thirdComposeSpec = new KeyedLambda(ComposeSpecBodies.thirdComposeSpecBody, false, -1929138130);
    public static final KeyedLambda fourthComposeSpec = new KeyedLambda(ComposeSpecBodies.fourthComposeSpecBody, false, -1333360201);
    public static final KeyedLambda fifthComposeSpec = new KeyedLambda(ComposeSpecBodies.fifthComposeSpecBody, false, 1682309982);
    /**
     * Unlike its neighbours, this body comes from SecondaryComposeSpecBodies, as does the ninth
     * holder's.
     */
    public static final KeyedLambda sixthComposeSpec = new KeyedLambda(SecondaryComposeSpecBodies.sixthComposeSpecBody, false, 998079677);
    public static final KeyedLambda seventhComposeSpec = new KeyedLambda(ComposeSpecBodies.seventhComposeSpecBody, false, 57679358);
    public static final KeyedLambda eighthComposeSpec = new KeyedLambda(ComposeSpecBodies.eighthComposeSpecBody, false, 1092543636);
    /**
     * This is the second and last holder whose body comes from SecondaryComposeSpecBodies rather
     * than ComposeSpecBodies.
     */
    public static final KeyedLambda ninthComposeSpec = new KeyedLambda(SecondaryComposeSpecBodies.ninthComposeSpecBody, false, 888179548);
    public static final KeyedLambda tenthComposeSpec = new KeyedLambda(ComposeSpecBodies.tenthComposeSpecBody, false, 337233653);
    public static final KeyedLambda eleventhComposeSpec = new KeyedLambda(ComposeSpecBodies.eleventhComposeSpecBody, false, 2001800263);
    public static final KeyedLambda twelfthComposeSpec = new KeyedLambda(ComposeSpecBodies.twelfthComposeSpecBody, false, 1317506987);
    public static final KeyedLambda thirteenthComposeSpec = new KeyedLambda(ComposeSpecBodies.thirteenthComposeSpecBody, false, 887511276);
    public static final KeyedLambda fourteenthComposeSpec = new KeyedLambda(ComposeSpecBodies.fourteenthComposeSpecBody, false, 203280971);
    public static final KeyedLambda fifteenthComposeSpec = new KeyedLambda(ComposeSpecBodies.fifteenthComposeSpecBody, false, -480949334);
    public static final KeyedLambda sixteenthComposeSpec = new KeyedLambda(ComposeSpecBodies.sixteenthComposeSpecBody, false, -1165179639);
    public static final KeyedLambda seventeenthComposeSpec = new KeyedLambda(ComposeSpecBodies.seventeenthComposeSpecBody, false, 248588485);
    public static final KeyedLambda eighteenthComposeSpec = new KeyedLambda(ComposeSpecBodies.eighteenthComposeSpecBody, false, -194529944);
    /**
     * The fields are not sorted by key, and keys of either sign sit side by side, so field order
     * tells nothing about key values.
     */
    public static final KeyedLambda nineteenthComposeSpec = new KeyedLambda(ComposeSpecBodies.nineteenthComposeSpecBody, false, -1339111163);
    public static final KeyedLambda twentiethComposeSpec = new KeyedLambda(ComposeSpecBodies.twentiethComposeSpecBody, false, -337444255);
    public static final KeyedLambda twentyFirstComposeSpec = new KeyedLambda(ComposeSpecBodies.twentyFirstComposeSpecBody, false, -1960732407);
    public static final KeyedLambda twentySecondComposeSpec = new KeyedLambda(ComposeSpecBodies.twentySecondComposeSpecBody, false, 1110368966);
    public static final KeyedLambda twentyThirdComposeSpec = new KeyedLambda(ComposeSpecBodies.twentyThirdComposeSpecBody, false, 1805958427);
    public static final KeyedLambda twentyFourthComposeSpec = new KeyedLambda(ComposeSpecBodies.twentyFourthComposeSpecBody, false, 1874928322);
    public static final KeyedLambda twentyFifthComposeSpec = new KeyedLambda(ComposeSpecBodies.twentyFifthComposeSpecBody, false, 1210329474);
    public static final KeyedLambda twentySixthComposeSpec = new KeyedLambda(ComposeSpecBodies.twentySixthComposeSpecBody, false, -146373767);
    public static final KeyedLambda twentySeventhComposeSpec = new KeyedLambda(ComposeSpecBodies.twentySeventhComposeSpecBody, false, -301864399);
    public static final KeyedLambda twentyEighthComposeSpec = new KeyedLambda(ComposeSpecBodies.twentyEighthComposeSpecBody, false, 377256955);
    public static final KeyedLambda twentyNinthComposeSpec = new KeyedLambda(ComposeSpecBodies.twentyNinthComposeSpecBody, false, -1496148179);
    public static final KeyedLambda thirtiethComposeSpec = new KeyedLambda(ComposeSpecBodies.thirtiethComposeSpecBody, false, -331162943);
    public static final KeyedLambda thirtyFirstComposeSpec = new KeyedLambda(ComposeSpecBodies.thirtyFirstComposeSpecBody, false, -1274953653);
    /**
     * All thirty-two keys in this class differ from one another. A holder added after this one
     * keeps that pattern only if its key is not already listed above.
     */
    public static final KeyedLambda thirtySecondComposeSpec = new KeyedLambda(ComposeSpecBodies.thirtySecondComposeSpecBody, false, -1163345690);
}
