/*
 * Static state shared by the classics code: an Android LruCache holding two entries and a catalog
 * codec created at class load.
 */
package app.archive.classics;

import android.util.LruCache;

import app.report.ui.AlmanacViews;
import codec.ClassicCatalogCodec;
import app.dispatch2.LambdaDispatcher;

public abstract class ClassicsCache {
    public static final LruCache cache = new LruCache<>(2);
    public static final ClassicCatalogCodec lazyValue = AlmanacViews.createJsonPrinter(new LambdaDispatcher(4));
}
