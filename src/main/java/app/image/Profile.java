/*
 * Marker interface whose Companion constant points at the ProfileCompanion singleton.
 */
package app.image;

public interface Profile {
    static final ProfileCompanion Companion = ProfileCompanion.INSTANCE;
}
