/*
 * Writes the whole bookmark tree as one nested HTML file. run opens the file as UTF-8 and writes a
 * fixed header. writeFolder then recurses from folder id 0, and each folder becomes a DL list in
 * which a folder row adds a heading and its own nested list. An IOException ends the export
 * quietly, and the file is not removed.
 */
package unnamed;

import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes every bookmark and folder out as a bookmark file (the HTML format browsers exchange),
 * in the downloads folder, where ImportBookmarksTask reads it back.
 */
public class ExportBookmarksTask implements Runnable {
    public final StartpageClient client;

    public ExportBookmarksTask(StartpageClient client) {
        this.client = client;
    }

    public static File bookmarkFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "bookmarks.html");
    }

    @Override
    public void run() {
        File file = bookmarkFile();
        // Creates the downloads folder if it is missing so the stream can open the file; if that
        // fails, the error appears as an IOException from FileOutputStream.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n");
            writeFolder(writer, 0);
        } catch (IOException e) {
            // nothing is exported
        }
    }

    /**
     * A call that returns normally writes one opening and one closing DL tag, so the nesting in
     * the file follows the folder nesting; the finally closes the cursor even when a write throws.
     */
    public final void writeFolder(Writer writer, int folderId) throws IOException {
        writer.write("<DL><p>\n");
        Cursor cursor = BrowsingData.historyDatabase.queryFolderChildren(3, folderId);
        try {
            while (cursor.moveToNext()) {
                // String.valueOf turns a null title into the text null; htmlEncode then escapes
                // markup, so Tom & Jerry becomes Tom &amp; Jerry.
                String title = TextUtils.htmlEncode(String.valueOf(cursor.getString(5)));
                if (cursor.getInt(6) == 1) {
                    writer.write("<DT><H3>" + title + "</H3>\n");
                    writeFolder(writer, cursor.getInt(0));
                } else {
                    writer.write("<DT><A HREF=\"" + TextUtils.htmlEncode(cursor.getString(1)) + "\">" + title + "</A>\n");
                }
            }
        } finally {
            cursor.close();
        }
        writer.write("</DL><p>\n");
    }
}
