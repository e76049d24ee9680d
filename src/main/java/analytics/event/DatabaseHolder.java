/*
 * Builds the one shared DatabaseHelper when the class loads, naming it with the looked-up key and
 * placing it in the app's database directory.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public abstract class DatabaseHolder {
    public static final DatabaseHelper database;

    static {
        final Context context = DatabaseHelper.appContext;
        // Only the parent directory plus a separator is kept, since the file name is passed to the
        // helper separately.
        final String path = context.getDatabasePath(AgentKeys.uaKey).getParent() + File.separator;
        final String name = AgentKeys.uaKey;
        final DatabaseConfig config = new DatabaseConfig(context);
        config.path = path;
        TextUtils.isEmpty(name);
        final DatabaseHelper helper = new DatabaseHelper(config, name, null, 2);
        helper.initialize();
        database = helper;
    }
}
