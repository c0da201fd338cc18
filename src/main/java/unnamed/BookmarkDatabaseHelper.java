package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import rx.Completable;
import rx.schedulers.Schedulers;

public class BookmarkDatabaseHelper extends SQLiteOpenHelper {
   public static final String LOGTAG = BookmarkDatabaseHelper.class.getCanonicalName();
   /**
    * Code reads cursors from this projection by index, so the order is a contract: 0 is _id, 2
    * visits, 4 bookmark, 5 title, 6 is_folder and 9 parent_id. The upgrade copy in onUpgrade also
    * uses this list as its column set.
    */
   public static final String[] BOOKMARK_COLUMNS = new String[]{"_id", "url", "visits", "date", "bookmark", "title", "is_folder", "folder_id", "folder_level", "parent_id", "created"};
   /**
    * getSuggestedUrl reads index 1 of this projection as the url.
    */
   public static final String[] SUGGESTION_COLUMNS = new String[]{"_id", "url", "visits", "date", "title", "blacklist"};
   /**
    * trimVisitedHistory reads index 0 as the row id and sorts on date.
    */
   public static final String[] ID_DATE_COLUMNS = new String[]{"_id", "date"};
   /**
    * Next folder_id handed out by assignFolderIds. It persists between calls and is shared across
    * the recursion, so renumberFolders resets it to 0 before each full walk.
    */
   public int folderIdCounter;
   /**
    * With the enum values this reads "(bookmark = 1 OR bookmark = 2)". queryByUrl also uses it as
    * a sort key, where the comparison yields 1 or 0, so DESC puts these rows first.
    */
   public static final String USER_BOOKMARK_SELECTION = "(bookmark = " + BookmarkType.AddedByUser.value + " OR " + "bookmark" + " = " + BookmarkType.PushBookmark.value + ")";
   /**
    * With the enum values this reads "(bookmark = 3 OR bookmark = 0)", the two history types.
    */
   public static final String HISTORY_SELECTION = "(bookmark = " + BookmarkType.OriginalVisited.value + " OR " + "bookmark" + " = " + BookmarkType.Visited.value + ")";

   /**
    * Opens "bookmarks.db" at schema version 5 through the shared application context, with the
    * default cursor factory.
    */
   protected BookmarkDatabaseHelper() {
      super(LemonUtilities.sApplicationContext, "bookmarks.db", null, 5);
   }

   /**
    * Numbers folders in depth-first preorder. Each child folder of parentId, taken in _id order,
    * gets the next counter value and the given level, and its own subfolders are numbered before
    * its next sibling. Example: top-level folders 4 and 9, with 7 inside 4, give 4 → 0 at level 1,
    * 7 → 1 at level 2, and 9 → 2 at level 1. The parent_id links must form a tree for the
    * recursion to end.
    */
   public final void assignFolderIds(int parentId, int level) {
      SQLiteDatabase database = super.getWritableDatabase();
      String selection = "is_folder = 1 AND parent_id = " + parentId;
      Cursor cursor = database.query("bookmarks", BOOKMARK_COLUMNS, selection, null, null, null, "_id ASC");

      // Each recursion level keeps its own cursor open while deeper levels run, and closes it only
      // after its loop.
      for(int position = 0; position < cursor.getCount(); ++position) {
         cursor.moveToPosition(position);
         int folderId = cursor.getInt(0);
         String idSelection = "_id = " + folderId;
         ContentValues values = new ContentValues();
         values.put("folder_id", Integer.valueOf(this.folderIdCounter++));
         values.put("folder_level", Integer.valueOf(level));
         database.update("bookmarks", values, idSelection, null);
         // nested folders sit one level deeper
         this.assignFolderIds(folderId, level + 1);
      }

      cursor.close();
   }

   /**
    * True for type 0 or 3, the two visited kinds.
    */
   public static boolean isHistoryType(int type) {
      return type == BookmarkType.Visited.value || type == BookmarkType.OriginalVisited.value;
   }

   /**
    * Static entry point that delegates to queryByUrl.
    */
   public static Cursor queryBookmarksByUrl(BookmarkDatabaseHelper helper, String url) {
      return helper.queryByUrl(url);
   }

   /**
    * Pushed and user bookmarks come first, then other rows by descending bookmark type. A pushed
    * or user bookmark then wins over a visited row for the same url, and saveBookmark relies on
    * that order when it reads the first row.
    */
   public final Cursor queryByUrl(String url) {
      StringBuilder selection = this.buildUrlSelection(url);
      // Every url variant comes from buildUrlSelection already quoted, so the selection carries no
      // arguments.
      return super.getReadableDatabase().query("bookmarks", BOOKMARK_COLUMNS, selection.toString(), null, null, null, USER_BOOKMARK_SELECTION + " DESC, bookmark DESC");
   }

   // Matches the url with and without scheme and "www." prefix.
   public final StringBuilder buildUrlSelection(String url) {
      // Remembers an https scheme so that https urls never match the http or scheme-less forms.
      boolean isHttps = false;
      if(url.startsWith("http://")) {
         url = url.substring(7);
      } else if(url.startsWith("https://")) {
         url = url.substring(8);
         isHttps = true;
      }

      if(url.startsWith("www.")) {
         url = url.substring(4);
      }

      StringBuilder selection;
      if(isHttps) {
         selection = new StringBuilder("url = ");
         // appendEscapedSQLString wraps the text in quotes and doubles any quote inside it, so url
         // text cannot end the literal early.
         DatabaseUtils.appendEscapedSQLString(selection, "https://" + url);
         selection.append(" OR url = ");
         DatabaseUtils.appendEscapedSQLString(selection, "https://www." + url);
      } else {
         selection = new StringBuilder("url = ");
         DatabaseUtils.appendEscapedSQLString(selection, url);
         selection.append(" OR url = ");
         String wwwUrl = "www." + url;
         DatabaseUtils.appendEscapedSQLString(selection, wwwUrl);
         selection.append(" OR url = ");
         DatabaseUtils.appendEscapedSQLString(selection, "http://" + url);
         selection.append(" OR url = ");
         DatabaseUtils.appendEscapedSQLString(selection, "http://" + wwwUrl);
      }

      return selection;
   }

   /**
    * Encodes the bitmap as PNG. The quality argument is ignored because PNG is lossless.
    */
   public static byte[] bitmapToPng(Bitmap bitmap) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
      return stream.toByteArray();
   }

   public Cursor queryFolders() {
      // After renumberFolders, ascending folder_id is the depth-first tree order, so together with
      // folder_level the rows can be read as an indented tree.
      return super.getReadableDatabase().query("bookmarks", BOOKMARK_COLUMNS, "is_folder = 1", null, null, null, "folder_id ASC");
   }

   public final void renumberFolders() {
      // The top level is parent 0, and its folders sit at level 1.
      this.folderIdCounter = 0;
      this.assignFolderIds(0, 1);
   }

   /**
    * Static entry point that runs migrateHistories on a database the caller already holds open.
    */
   public static void runHistoryMigration(BookmarkDatabaseHelper helper, SQLiteDatabase database) {
      helper.migrateHistories(database);
   }

   /**
    * Static entry point that runs migrateSpeedDial on a database the caller already holds open.
    */
   public static void runSpeedDialMigration(BookmarkDatabaseHelper helper, SQLiteDatabase database) {
      helper.migrateSpeedDial(database);
   }

   // Once 250 visited entries exist, the 5 oldest are removed.
   public static void trimVisitedHistory(BookmarkDatabaseHelper helper) {
      // A static method cannot call super, so it uses the private baseWritableDatabase helper.
      SQLiteDatabase database = helper.baseWritableDatabase();
      Cursor cursor = null;

      try {
         // Only type 0 rows are counted and trimmed, and OriginalVisited rows are left alone. The
         // ascending date order makes the first rows the oldest.
         cursor = database.query("bookmarks", ID_DATE_COLUMNS, "bookmark = " + BookmarkType.Visited.value, null, null, null, "date");
         // Example: 260 visited rows lose their 5 oldest and leave 255. With 249 rows nothing is
         // removed.
         if(cursor != null && cursor.moveToFirst() && cursor.getCount() >= 250) {
            for(int count = 0; count < 5; ++count) {
               database.delete("bookmarks", "_id = " + cursor.getInt(0), null);
               if(!cursor.moveToNext()) {
                  break;
               }
            }
         }
      } catch (Exception e) {
         // ignored
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Marks every row whose url equals the text exactly, with no variant matching. Blacklisted rows
    * drop out of queryTopSites, queryMostVisited and getSuggestedUrl, and resetBlacklist clears
    * the mark.
    */
   public void blacklistUrl(String url) {
      SQLiteDatabase database = super.getWritableDatabase();

      try {
         ContentValues values = new ContentValues();
         values.put("blacklist", Integer.valueOf(1));
         database.update("bookmarks", values, "url = ?", new String[]{url});
      } catch (IllegalStateException e) {
         // ignored
      }
   }

   /**
    * Handles each id on its own: a failure on one id skips only that entry, and the loop goes on
    * to the next.
    */
   public void deleteBookmarks(long[] ids) {
      for(int index = 0; index < ids.length; ++index) {
         int id = (int)ids[index];
         SQLiteDatabase database = super.getWritableDatabase();
         Cursor cursor = null;

         try {
            cursor = database.query("bookmarks", BOOKMARK_COLUMNS, "_id = " + id, null, null, null, null);
            if(!cursor.moveToFirst()) {
               // A missing id ends up in the catch below, so that entry is skipped.
               throw new Exception("URL is not in the database! id=" + id);
            }

            int isFolder = cursor.getInt(6);
            if(isFolder == 1) {
               // remove the folder's contents level by level
               ArrayList<Integer> pending = new ArrayList<>();
               // Breadth-first walk. Each round deletes every child of the pending folders,
               // whatever their type or visit count, and collects the child folders for the next
               // round.
               ArrayList<Integer> nextLevel = new ArrayList<>();
               pending.add(Integer.valueOf(id));
               while(pending.size() > 0) {
                  for(int pendingIndex = 0; pendingIndex < pending.size(); ++pendingIndex) {
                     Cursor children = database.query("bookmarks", BOOKMARK_COLUMNS, "parent_id = " + pending.get(pendingIndex).intValue(), null, null, null, null);
                     for(int position = 0; position < children.getCount(); ++position) {
                        children.moveToPosition(position);
                        if(children.getInt(6) == 1) {
                           nextLevel.add(Integer.valueOf(children.getInt(0)));
                        }

                        database.delete("bookmarks", "_id = " + children.getInt(0), null);
                     }

                     children.close();
                  }

                  // Swaps the two lists so the emptied one is reused for the next level. Example:
                  // folder 3 holds folder 8 and link 10, and 8 holds link 12. Round 1 deletes 8
                  // and 10 and leaves pending [8]. Round 2 deletes 12 and finds no more folders,
                  // so the loop ends.
                  ArrayList<Integer> swap = nextLevel;
                  pending.clear();
                  nextLevel = pending;
                  pending = swap;
               }
            }

            // Only the entry passed in is treated this way: a non-folder with visits is turned
            // back into a Visited row, while folders and never-visited rows are deleted.
            if(cursor.getInt(2) != 0 && 1 != isFolder) {
               // visited entries stay in the history
               ContentValues values = new ContentValues();
               values.put("bookmark", Integer.valueOf(BookmarkType.Visited.value));
               try {
                  database.update("bookmarks", values, "_id = " + cursor.getInt(0), null);
               } catch (IllegalStateException e) {
                  // ignored
               }
            } else {
               database.delete("bookmarks", "_id = " + cursor.getInt(0), null);
            }
         } catch (Exception e) {
            // the entry is skipped
         } finally {
            if(cursor != null) {
               cursor.close();
            }
         }
      }

      // Runs once after all ids, even when none of them was a folder.
      this.renumberFolders();
   }

   public void deleteHistory() {
      SQLiteDatabase database = super.getWritableDatabase();

      try {
         // Removes both history types. Bookmark rows keep their visit counts.
         String selection = "( bookmark = " + BookmarkType.Visited.value + " OR bookmark = " + BookmarkType.OriginalVisited.value + " )";
         database.delete("bookmarks", selection, null);
      } catch (IllegalStateException e) {
         // ignored
      }
   }

   /**
    * Returns the _id of a matching row (-1 if none), so a plain bookmark can be found when
    * isFolder is false. The title matches as a substring, so "Work" also matches "Homework", and %
    * or _ in the title act as LIKE wildcards. No order is given, so with several matches the row
    * returned is not specified.
    */
   public int findFolderId(String title, int parentId, boolean isFolder) {
      SQLiteDatabase database = super.getReadableDatabase();
      String selection = "is_folder = " + (isFolder ? 1 : 0) + " AND parent_id = " + parentId;
      // Sized for the single optional title argument. selectionArgs stays null when no title is
      // given.
      String[] arguments = new String[1];
      int argumentCount = 0;
      if(title != null && title.length() > 0) {
         selection = selection.concat(" AND title LIKE ?");
         arguments[argumentCount] = "%" + title + "%";
         ++argumentCount;
      }

      String[] selectionArgs = null;
      if(argumentCount > 0) {
         selectionArgs = new String[argumentCount];
      }

      for(int index = 0; index < argumentCount; ++index) {
         selectionArgs[index] = arguments[index];
      }

      Cursor cursor = database.query("bookmarks", BOOKMARK_COLUMNS, selection, selectionArgs, null, null, null);
      int folderId;
      if(cursor.moveToFirst()) {
         folderId = cursor.getInt(0);
      } else {
         folderId = -1;
      }

      cursor.close();
      return folderId;
   }

   // Copies visited entries into the histories table, 100 rows at a time.
   public final void migrateHistories(SQLiteDatabase database) {
      String[] columns = new String[]{"_id", "url", "title", "date"};
      // Only type 0 rows that are not folders and have at least one visit and a set date are
      // copied.
      WhereClause where = new WhereClause();
      where.add("bookmark = " + BookmarkType.Visited.value);
      where.add("visits > 0");
      where.add("is_folder = 0");
      where.add("date > 0 ");
      String selection = where.toString();
      int offset = 0;
      ArrayList<HistoryStore.Entry> entries;

      do {
         entries = new ArrayList<>();
         // The limit text "offset, 100" makes SQLite skip offset rows and return up to 100.
         // Ordering by _id keeps the pages stable, because the source rows are not changed here.
         Cursor cursor = database.query("bookmarks", columns, selection, null, null, null, "_id", offset + ", 100");

         while(cursor.moveToNext()) {
            entries.add(new HistoryStore.Entry(cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
         }

         cursor.close();
         // Rows are written to the "histories" table of a separate database, and the bookmarks
         // rows stay in place.
         SQLiteDatabase historyDatabase = HistoryHolder.historyStore.getWritableDatabase();

         for(HistoryStore.Entry entry : entries) {
            ContentValues values = new ContentValues();
            values.put("title", entry.title);
            values.put("url", entry.url);
            // The date is treated as epoch milliseconds. Timestamp.toString formats it as
            // "yyyy-mm-dd hh:mm:ss.f..." in the default time zone.
            values.put("created_at", new Timestamp(entry.timestamp).toString());
            historyDatabase.insert("histories", null, values);
         }

         // The loop ends after the first empty page. Example: 250 rows give pages of 100, 100 and
         // 50, then an empty query at offset 250.
         offset += entries.size();
      } while(entries.size() > 0);
   }

   /**
    * Assigns sort_index from one running counter. Pushed bookmarks come first, then new favorites
    * from preferences, then every user bookmark with a non-null sort_index in the query's order
    * below. Favorites that match an existing row get an index in the loop, but that row is
    * renumbered again by the later user-bookmark pass.
    */
   public final void migrateSpeedDial(SQLiteDatabase database) {
      ArrayList<ContentValues> recordsToAdd = new ArrayList<>();
      // Mode 0 is MODE_PRIVATE. Each favorite is stored under keys that end with its index.
      SharedPreferences preferences = LemonUtilities.sApplicationContext.getSharedPreferences("speed_dial_fav", 0);
      int favoriteCount = preferences.getInt("speed_dial_fav_count", 0);
      String pushSelection = "bookmark = " + BookmarkType.PushBookmark.value;
      Cursor pushCursor = database.query("bookmarks", new String[]{"_id"}, pushSelection, null, null, null, "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC");

      // pushed bookmarks come first
      int sortIndex = 0;
      while(pushCursor.moveToNext()) {
         ContentValues values = new ContentValues();
         values.put("sort_index", Integer.valueOf(sortIndex));
         database.update("bookmarks", values, "_id = " + pushCursor.getInt(0), null);
         ++sortIndex;
      }

      pushCursor.close();

      for(int index = 0; index < favoriteCount; ++index) {
         // Favorites flagged as pushed are skipped, because pushed rows were numbered already.
         if(!preferences.getBoolean("speed_dial_fav_is_pushed" + index, false)) {
            String title = preferences.getString("speed_dial_fav_title" + index, "");
            String url = preferences.getString("speed_dial_fav_url" + index, "");
            // Looks for a top-level user bookmark with exactly this url.
            StringBuilder selection = new StringBuilder("bookmark = " + BookmarkType.AddedByUser.value);
            if(selection == null) {
               selection = new StringBuilder("parent_id = 0");
            } else {
               selection.append(" AND " + "parent_id = 0");
            }

            if(selection == null) {
               selection = new StringBuilder("url = ?");
            } else {
               selection.append(" AND " + "url = ?");
            }

            Cursor existing = database.query("bookmarks", new String[]{"_id"}, selection.toString(), new String[]{url}, null, null, null);
            if(existing.moveToFirst()) {
               ContentValues values = new ContentValues();
               values.put("title", title);
               values.put("sort_index", Integer.valueOf(sortIndex++));
               database.update("bookmarks", values, "_id = " + existing.getInt(0), null);
            } else {
               ContentValues values = new ContentValues();
               values.put("title", title);
               values.put("url", url);
               values.put("bookmark", Integer.valueOf(BookmarkType.AddedByUser.value));
               values.put("is_folder", Integer.valueOf(0));
               values.put("parent_id", Integer.valueOf(0));
               values.put("visits", Integer.valueOf(0));
               values.put("date", Integer.valueOf(0));
               // visits and date are 0, so the new row does not pass the history and suggestion
               // filters.
               values.put("created", Long.valueOf((new Date()).getTime()));
               values.put("sort_index", Integer.valueOf(sortIndex++));
               recordsToAdd.add(values);
            }

            existing.close();
         }
      }

      StringBuilder userSelection = new StringBuilder("bookmark = " + BookmarkType.AddedByUser.value);
      if(userSelection == null) {
         userSelection = new StringBuilder("sort_index IS NOT NULL");
      } else {
         userSelection.append(" AND " + "sort_index IS NOT NULL");
      }

      Cursor userCursor = database.query("bookmarks", new String[]{"_id"}, userSelection.toString(), null, null, null, "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC");

      while(userCursor.moveToNext()) {
         ContentValues values = new ContentValues();
         values.put("sort_index", Integer.valueOf(sortIndex));
         database.update("bookmarks", values, "_id = " + userCursor.getInt(0), null);
         ++sortIndex;
      }

      userCursor.close();

      for(ContentValues values : recordsToAdd) {
         database.insert("bookmarks", null, values);
      }
   }

   /**
    * Reparents each id under folderId. An id is skipped if it is folderId itself or one of
    * folderId's ancestors.
    */
   public void moveToFolder(int folderId, int[] ids) {
      SQLiteDatabase writableDatabase = super.getWritableDatabase();

      for(int bookmarkId : ids) {
         SQLiteDatabase readableDatabase = super.getReadableDatabase();
         // a folder must not be moved below one of its own descendants
         int ancestorId = folderId;
         boolean isAncestor;

         while(true) {
            // Walks up from the target through parent_id. It stops when the id is negative or does
            // not name a folder row with a parent. Example: moving folder 5 into 12, where 12 sits
            // in 7 and 7 sits in 5, walks 12 → 7 → 5, finds 5, and skips the move.
            if(ancestorId >= 0) {
               String selection = "_id = " + ancestorId + " AND " + "is_folder = 1";
               Cursor cursor = readableDatabase.query("bookmarks", new String[]{"parent_id"}, selection, null, null, null, null);
               if(cursor.moveToFirst() && !cursor.isNull(0)) {
                  ancestorId = cursor.getInt(0);
                  if(ancestorId == bookmarkId) {
                     cursor.close();
                     isAncestor = true;
                     break;
                  }

                  cursor.close();
                  continue;
               }

               cursor.close();
            }

            isAncestor = false;
            break;
         }

         if(!isAncestor && folderId != bookmarkId) {
            ContentValues values = new ContentValues();
            values.put("parent_id", Integer.valueOf(folderId));
            writableDatabase.update("bookmarks", values, "_id = " + bookmarkId, null);
            // Re-reads the moved row because only a moved folder changes tree order and levels. An
            // id with no row just leads to no renumbering.
            Cursor cursor = super.getReadableDatabase().query("bookmarks", BOOKMARK_COLUMNS, "_id = " + bookmarkId, null, null, null, null);
            boolean movedFolder;
            if(cursor.moveToFirst()) {
               movedFolder = cursor.getInt(6) == 1;
            } else {
               movedFolder = false;
            }

            cursor.close();
            if(movedFolder) {
               this.renumberFolders();
            }
         }
      }
   }

   /**
    * Takes the favicon_url of the first row matching any url variant, with no order. Returns ""
    * when no row matches.
    */
   public String getFaviconUrl(String url) {
      StringBuilder selection = this.buildUrlSelection(url);
      SQLiteDatabase database = super.getReadableDatabase();
      String[] columns = new String[]{"_id", "favicon_url"};
      String limit = String.valueOf(1);
      Cursor cursor = database.query("bookmarks", columns, selection.toString(), null, null, null, null, limit);
      String faviconUrl;
      if(cursor != null && cursor.moveToFirst()) {
         faviconUrl = cursor.getString(1);
      } else {
         faviconUrl = "";
      }

      if(cursor != null) {
         cursor.close();
      }

      return faviconUrl;
   }

   /**
    * Only the first row's stored url is returned, so limit caps the query but not the result. The
    * row needs more than 5 visits, a set date and no blacklist mark. Returns "" when none
    * qualifies.
    */
   public String getSuggestedUrl(String url, int limit) {
      StringBuilder urlSelection = this.buildUrlSelection(url);
      SQLiteDatabase database = super.getReadableDatabase();
      WhereClause where = new WhereClause();
      where.add("( " + urlSelection + " )");
      where.add("visits > 5");
      where.add("date > 0");
      where.add("is_folder = 0");
      where.add("blacklist = 0");
      String selection = where.toString();
      Cursor cursor = database.query("bookmarks", SUGGESTION_COLUMNS, selection, null, null, null, "visits DESC, date DESC", String.valueOf(limit));
      String suggestedUrl;
      if(cursor != null && cursor.moveToFirst()) {
         suggestedUrl = cursor.getString(1);
      } else {
         suggestedUrl = "";
      }

      cursor.close();
      return suggestedUrl;
   }

   /**
    * Reads index 5 (title), or "" when the id has no row.
    */
   public String getTitle(int id) {
      Cursor cursor = super.getReadableDatabase().query("bookmarks", BOOKMARK_COLUMNS, "_id = " + id, null, null, null, null);
      String title;
      if(cursor.moveToFirst()) {
         title = cursor.getString(5);
      } else {
         title = "";
      }

      cursor.close();
      return title;
   }

   /**
    * Reads index 9 (parent_id). A missing id gives 0, the same value as a top-level entry.
    */
   public int getParentId(int id) {
      Cursor cursor = super.getReadableDatabase().query("bookmarks", BOOKMARK_COLUMNS, "_id = " + id, null, null, null, null);
      int parentId;
      if(cursor.moveToFirst()) {
         parentId = cursor.getInt(9);
      } else {
         parentId = 0;
      }

      cursor.close();
      return parentId;
   }

   /**
    * Clears the blacklist mark on every row at once.
    */
   public void resetBlacklist() {
      SQLiteDatabase database = super.getWritableDatabase();

      try {
         ContentValues values = new ContentValues();
         values.put("blacklist", Integer.valueOf(0));
         database.update("bookmarks", values, "blacklist = 1", null);
      } catch (IllegalStateException e) {
         // ignored
      }
   }

   /**
    * Substring search on url among user and pushed bookmarks that are not folders, newest date
    * first. SQLite LIKE ignores ASCII case, and % or _ in the query act as wildcards.
    */
   public Cursor searchBookmarks(String query, int limit) {
      SQLiteDatabase database = super.getReadableDatabase();
      StringBuilder selection = new StringBuilder("url LIKE ?");
      if(selection == null) {
         selection = new StringBuilder(USER_BOOKMARK_SELECTION);
      } else {
         selection.append(" AND " + USER_BOOKMARK_SELECTION);
      }

      if(selection == null) {
         selection = new StringBuilder("is_folder = 0");
      } else {
         selection.append(" AND " + "is_folder = 0");
      }

      String[] selectionArgs = new String[]{"%" + query + "%"};
      return database.query("bookmarks", BOOKMARK_COLUMNS, selection.toString(), selectionArgs, null, null, "date DESC", String.valueOf(limit));
   }

   /**
    * Same search as searchBookmarks, but over the two history types.
    */
   public Cursor searchHistory(String query, int limit) {
      SQLiteDatabase database = super.getReadableDatabase();
      StringBuilder selection = new StringBuilder("url LIKE ?");
      if(selection == null) {
         selection = new StringBuilder(HISTORY_SELECTION);
      } else {
         selection.append(" AND " + HISTORY_SELECTION);
      }

      if(selection == null) {
         selection = new StringBuilder("is_folder = 0");
      } else {
         selection.append(" AND " + "is_folder = 0");
      }

      String[] selectionArgs = new String[]{"%" + query + "%"};
      return database.query("bookmarks", BOOKMARK_COLUMNS, selection.toString(), selectionArgs, null, null, "date DESC", String.valueOf(limit));
   }

   /**
    * Orders user and pushed bookmarks from every folder by ascending sort_index. A row saved with
    * resetSortIndex (-1) therefore comes before rows numbered from 0.
    */
   public Cursor queryTopSites(int limit) {
      SQLiteDatabase database = super.getReadableDatabase();
      StringBuilder selection = new StringBuilder(USER_BOOKMARK_SELECTION);
      if(selection == null) {
         selection = new StringBuilder("blacklist = 0");
      } else {
         selection.append(" AND " + "blacklist = 0");
      }

      if(selection == null) {
         selection = new StringBuilder("is_folder = 0");
      } else {
         selection.append(" AND " + "is_folder = 0");
      }

      return database.query("bookmarks", BOOKMARK_COLUMNS, selection.toString(), null, null, null, "sort_index", String.valueOf(limit));
   }

   /**
    * sortMode 0 sorts by visits then date; 1 by title; 2 by creation; 3 by the manual order from
    * updateSortOrder. Any other value sorts by creation without putting folders first. Except in
    * mode 3, "bookmark DESC" puts pushed rows (2) before user rows (1).
    */
   public Cursor queryFolderChildren(int sortMode, int parentId) {
      SQLiteDatabase database = super.getReadableDatabase();
      String orderBy;
      if(sortMode != 0) {
         if(sortMode != 1) {
            if(sortMode != 2) {
               if(sortMode != 3) {
                  orderBy = "bookmark DESC, created ASC, _id DESC";
               } else {
                  orderBy = "sort_index";
               }
            } else {
               orderBy = "bookmark DESC, is_folder DESC, created ASC, _id DESC";
            }
         } else {
            orderBy = "bookmark DESC, is_folder DESC, title ASC";
         }
      } else {
         orderBy = "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC";
      }

      StringBuilder selection = new StringBuilder(USER_BOOKMARK_SELECTION);
      String parentSelection = "parent_id = " + parentId;
      if(selection == null) {
         selection = new StringBuilder(parentSelection);
      } else {
         selection.append(" AND " + parentSelection);
      }

      return database.query("bookmarks", BOOKMARK_COLUMNS, selection.toString(), null, null, null, orderBy);
   }

   public void editFolder(String name, int parentId, int folderId) {
      Integer zero = 0;
      SQLiteDatabase database = super.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("title", name);
      values.put("parent_id", Integer.valueOf(parentId));
      // A folderId of -1 creates a top-level or nested folder with an empty url. Any other id only
      // gets its title and parent changed.
      if(folderId == -1) {
         long time = (new Date()).getTime();
         values.put("url", "");
         values.put("created", Long.valueOf(time));
         values.put("bookmark", Integer.valueOf(BookmarkType.AddedByUser.value));
         values.put("date", zero);
         values.put("visits", zero);
         values.put("is_folder", Integer.valueOf(1));
         database.insert("bookmarks", null, values);
      } else {
         database.update("bookmarks", values, "_id = " + folderId, null);
      }

      // Both a new folder and a changed parent alter the tree order, so all folders are
      // renumbered.
      this.renumberFolders();
   }

   public void saveBookmark(String url, String title, String faviconUrl, int parentId, int bookmarkId, boolean isPush, boolean resetSortIndex) {
      Integer zero = 0;
      SQLiteDatabase database = super.getWritableDatabase();
      ContentValues values = new ContentValues();
      Cursor cursor = null;
      // A given bookmarkId updates that row directly. An empty faviconUrl keeps the stored one, so
      // faviconUrl must not be null.
      if(bookmarkId != -1) {
         values.put("title", title);
         values.put("url", url);
         values.put("parent_id", Integer.valueOf(parentId));
         if(!faviconUrl.isEmpty()) {
            values.put("favicon_url", faviconUrl);
         }

         values.put("bookmark", Integer.valueOf(isPush ? BookmarkType.PushBookmark.value : BookmarkType.AddedByUser.value));
         database.update("bookmarks", values, "_id = " + bookmarkId, null);
         return;
      }

      long time = (new Date()).getTime();

      try {
         cursor = this.queryByUrl(url);
         // Rows for the url sort bookmarks first, so the first row is a history row only when no
         // bookmark exists for any variant. That row then becomes the bookmark and keeps its
         // visits and date.
         if(cursor.moveToFirst() && isHistoryType(cursor.getInt(4))) {
            // a history entry for this url becomes the bookmark
            values.put("created", Long.valueOf(time));
            values.put("title", title);
            values.put("favicon_url", faviconUrl);
            values.put("bookmark", Integer.valueOf(isPush ? BookmarkType.PushBookmark.value : BookmarkType.AddedByUser.value));
            values.put("parent_id", Integer.valueOf(parentId));
            // -1 sorts ahead of the 0-based indices used in queryTopSites and sort mode 3.
            if(resetSortIndex) {
               values.put("sort_index", Integer.valueOf(-1));
            }

            database.update("bookmarks", values, "_id = " + cursor.getInt(0), null);
         } else {
            // Reached when the url already has a bookmark, or has no row at all.
            int count = cursor.getCount();
            boolean found = false;
            for(int position = 0; position < count; ++position) {
               // a pushed bookmark is not added again
               if(isPush) {
                  found = true;
                  break;
               }

               cursor.moveToPosition(position);
               // At this point values holds only created, so a match on the same title and parent
               // just refreshes the creation time. A null title throws here and ends in the catch.
               if(cursor.getString(5).equals(title) && cursor.getInt(9) == parentId) {
                  values.put("created", Long.valueOf(time));
                  database.update("bookmarks", values, "_id = " + cursor.getInt(0), null);
                  found = true;
                  break;
               }
            }

            if(!found) {
               values.put("title", title);
               values.put("url", url);
               values.put("favicon_url", faviconUrl);
               values.put("created", Long.valueOf(time));
               values.put("bookmark", Integer.valueOf(isPush ? BookmarkType.PushBookmark.value : BookmarkType.AddedByUser.value));
               values.put("date", zero);
               values.put("is_folder", zero);
               values.put("parent_id", Integer.valueOf(parentId));
               if(resetSortIndex) {
                  values.put("sort_index", Integer.valueOf(-1));
               }

               int visits;
               if(count > 0) {
                  cursor.moveToFirst();
                  visits = cursor.getInt(2);
               } else {
                  visits = 0;
               }

               values.put("visits", Integer.valueOf(visits));
               database.insert("bookmarks", null, values);
            }
         }
      } catch (Exception e) {
         // the bookmark is not saved
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * The same filters as getSuggestedUrl without the url condition, limited to type 0 rows, most
    * visited first.
    */
   public Cursor queryMostVisited(int limit) {
      SQLiteDatabase database = super.getReadableDatabase();
      WhereClause where = new WhereClause();
      where.add("bookmark = " + BookmarkType.Visited.value);
      where.add("visits > 5");
      where.add("date > 0");
      where.add("is_folder = 0");
      where.add("blacklist = 0");
      String selection = where.toString();
      String limitText = "" + limit;
      return database.query("bookmarks", SUGGESTION_COLUMNS, selection, null, null, null, "visits DESC, date DESC", limitText);
   }

   /**
    * The array position becomes sort_index: [9, 4, 7] gives 9 → 0, 4 → 1 and 7 → 2. The parent_id
    * check means ids outside that folder are left alone, although they still use up a position.
    */
   public void updateSortOrder(int parentId, int[] ids) {
      SQLiteDatabase database = super.getWritableDatabase();

      for(int index = 0; index < ids.length; ++index) {
         StringBuilder selection = new StringBuilder("_id = " + ids[index]);
         selection.append(" AND " + "parent_id = " + parentId);
         ContentValues values = new ContentValues();
         values.put("sort_index", Integer.valueOf(index));
         database.update("bookmarks", values, selection.toString(), null);
      }
   }

   /**
    * An empty url completes at once and saves nothing. Otherwise the returned Completable does no
    * work until it is subscribed, and it runs on the subscriber's thread unless a scheduler is
    * set.
    */
   public Completable saveBookmarkAsync(String url, String title, Bitmap favicon, boolean isPush, boolean resetSortIndex) {
      if(url.isEmpty()) {
         return Completable.complete();
      } else {
         return Completable.fromCallable(new SaveBookmarkTask(this, url, favicon, isPush, title, resetSortIndex));
      }
   }

   @Override
   public SQLiteDatabase getReadableDatabase() {
      return super.getReadableDatabase();
   }

   @Override
   public SQLiteDatabase getWritableDatabase() {
      return super.getWritableDatabase();
   }

   /**
    * Lets static methods such as trimVisitedHistory reach the base getWritableDatabase.
    */
   private SQLiteDatabase baseWritableDatabase() {
      return super.getWritableDatabase();
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      // Creates the full version 5 schema, so onUpgrade is not needed for a new database.
      database.execSQL(this.getCreateTableSql());
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      if(oldVersion == 1) {
         // Version 1 data is dropped, and the table is created fresh.
         database.execSQL("DROP TABLE IF EXISTS bookmarks");
         String createSql = this.getCreateTableSql();
         database.execSQL(createSql);
         oldVersion = 2;
      }

      // Runs for versions 1 and 2. Only BOOKMARK_COLUMNS are copied, so favicon, favicon_url,
      // blacklist and sort_index take their defaults, and the old table must have all of those
      // columns.
      if(oldVersion < 3) {
         // rebuild the table and copy the old rows over
         database.execSQL("ALTER TABLE bookmarks RENAME TO " + "bookmarks_old" + ";");
         String columns = TextUtils.join(",", BOOKMARK_COLUMNS);
         String createSql = this.getCreateTableSql();
         String copySql = "INSERT INTO bookmarks(" + columns + ")  SELECT " + columns + " FROM bookmarks_old ;";
         database.execSQL(createSql);
         database.execSQL(copySql);
         database.execSQL("DROP TABLE IF EXISTS " + "bookmarks_old" + " ; ");
         // The migration task is only started on the io scheduler here, so it can still be running
         // after onUpgrade returns. Setting version 5 skips the column additions below, since the
         // new table already has them.
         Completable.fromCallable(new UpgradeMigrationTask(this, database)).subscribeOn(Schedulers.io()).subscribe();
         oldVersion = 5;
      }

      if(oldVersion == 3) {
         // A version 3 database gains sort_index and then falls through to the version 4 step.
         database.execSQL("ALTER TABLE bookmarks ADD COLUMN sort_index INTEGER DEFAULT 0");
         oldVersion = 4;
      }

      if(oldVersion == 4) {
         // Adds favicon_url, the last column missing from version 4.
         database.execSQL("ALTER TABLE bookmarks ADD COLUMN favicon_url TEXT DEFAULT \"\"");
      }
   }

   public final String getCreateTableSql() {
      // The table's column order differs from BOOKMARK_COLUMNS. Queries project by name, so index
      // reads follow BOOKMARK_COLUMNS and not this order.
      return "CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY,title TEXT,url TEXT,visits INTEGER,date LONG,created LONG,bookmark INTEGER,is_folder INTEGER,folder_id INTEGER,folder_level INTEGER,parent_id INTEGER,favicon BLOB DEFAULT NULL,favicon_url TEXT DEFAULT \"\",blacklist INTEGER DEFAULT 0,sort_index INTEGER DEFAULT 0);";
   }

   /**
    * These numbers are stored in the bookmark column and written into fixed SQL strings, so
    * changing them would give existing rows a new meaning. "bookmark DESC" orders the types 3, 2,
    * 1, 0.
    */
   enum BookmarkType {
      Visited(0),
      AddedByUser(1),
      PushBookmark(2),
      OriginalVisited(3);

      public final int value;

      BookmarkType(int value) {
         this.value = value;
      }
   }
}
