/*
 * Defines eight l1.c_2 values in one static initializer, first to eighth in order. Each pairs an
 * IconSlot with false and its own fixed integer.
 */
package app.archive;

public abstract class ColorKeys {
    public static final l1.c_2 firstKey;
    public static final l1.c_2 secondKey;
    public static final l1.c_2 thirdKey;
    public static final l1.c_2 fourthKey;
    public static final l1.c_2 fifthKey;
    public static final l1.c_2 sixthKey;
    public static final l1.c_2 seventhKey;
    public static final l1.c_2 eighthKey;

    static {
        // Every key is created once when the class is first loaded and then shared. The class has
        // only static members, and each IconSlot used here appears in exactly one key.
        IconSlot defaultIcon = IconSlot.DEFAULT_ICON;
        firstKey = new l1.c_2(defaultIcon, false, -2139010907);
        IconSlot personIcon = IconSlot.PERSON_ICON;
        secondKey = new l1.c_2(personIcon, false, 551548994);
        IconSlot editText = IconSlot.EDIT_TEXT;
        thirdKey = new l1.c_2(editText, false, -696629175);
        IconSlot copyAction = IconSlot.COPY_ACTION;
        fourthKey = new l1.c_2(copyAction, false, -1220746010);
        IconSlot copyText = IconSlot.COPY_TEXT;
        fifthKey = new l1.c_2(copyText, false, -1164430066);
        IconSlot copyIcon = IconSlot.COPY_ICON;
        sixthKey = new l1.c_2(copyIcon, false, -1106677397);
        IconSlot deleteProfile = IconSlot.DELETE_PROFILE;
        seventhKey = new l1.c_2(deleteProfile, false, -40299480);
        IconSlot deleteIcon = IconSlot.DELETE_ICON;
        eighthKey = new l1.c_2(deleteIcon, false, -564416315);
    }
}
