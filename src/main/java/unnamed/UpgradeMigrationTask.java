package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

/**
 * Moves the visited entries into the history store and the saved speed-dial favourites into the
 * bookmarks, after the table was rebuilt by an upgrade.
 */
public final class UpgradeMigrationTask implements Callable<Object> {
    public final BookmarkDatabaseHelper helper;
    public final SQLiteDatabase database;

    public UpgradeMigrationTask(BookmarkDatabaseHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public Object call() {
        // History moves first, then the speed dial; both use the same open database.
        BookmarkDatabaseHelper.runHistoryMigration(helper, database);
        BookmarkDatabaseHelper.runSpeedDialMigration(helper, database);
        // Callable needs a value; the result carries nothing.
        return null;
    }
}
