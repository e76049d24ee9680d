/*
 * Wraps a platform LocaleList inside a LocaleListImpl and delegates equality, hashing and text to
 * it. forLanguageTags turns a comma-separated tag string into a list, returning the shared EMPTY
 * instance for null or empty input.
 */
package compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListImpl(new LocaleList(new Locale[0])));
    public final LocaleListImpl localeList;

    public LocaleListCompat(LocaleListImpl impl) {
        this.localeList = impl;
    }

    public static LocaleListCompat forLanguageTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty pieces, so "en," gives two entries; for example,
        // "en-US,fr" gives two locales in that order.
        String[] tagArray = tags.split(",", -1);
        int length = tagArray.length;
        Locale[] locales = new Locale[length];
        for (int i = 0; i < length; i++) {
            locales[i] = Locale.forLanguageTag(tagArray[i]);
        }
        // LocaleList rejects repeated locales, so input such as "en,en" throws here.
        return new LocaleListCompat(new LocaleListImpl(new LocaleList(locales)));
    }

    public final Locale get(int index) {
        return localeList.list.get(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            LocaleListImpl impl = ((LocaleListCompat) obj).localeList;
            return this.localeList.equals(impl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return localeList.list.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.list.toString();
    }
}
