package unnamed;

import android.text.Html;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a bookmark file (the HTML format browsers exchange) into the bookmarks: its folders become
 * folders, and its links bookmarks in them. A bookmark already in its folder under the same title
 * is not added twice.
 */
public class ImportBookmarksTask implements Runnable {
    /**
     * Each pattern is tried on one line at a time, so a tag split across lines is not found.
     */
    public static final Pattern FOLDER = Pattern.compile("<DT><H3[^>]*>(.*?)</H3>", Pattern.CASE_INSENSITIVE);
    public static final Pattern LINK = Pattern.compile("<DT><A HREF=\"([^\"]*)\"[^>]*>(.*?)</A>", Pattern.CASE_INSENSITIVE);
    public static final Pattern FOLDER_END = Pattern.compile("</DL>", Pattern.CASE_INSENSITIVE);

    public final StartpageClient client;
    public final File file;

    public ImportBookmarksTask(StartpageClient client) {
        this(client, ExportBookmarksTask.bookmarkFile());
    }

    public ImportBookmarksTask(StartpageClient client, File file) {
        this.client = client;
        this.file = file;
    }

    @Override
    public void run() {
        BookmarkDatabaseHelper bookmarks = BrowsingData.historyDatabase;
        Deque<Integer> folders = new ArrayDeque<>();
        // Folder 0 is the root. The size check below keeps it from ever being popped.
        folders.push(0);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher folder = FOLDER.matcher(line);
                Matcher link = LINK.matcher(line);
                // A line that matches both a folder heading and a link is taken as a folder only.
                if (folder.find()) {
                    String name = decode(folder.group(1));
                    // An existing folder with this name under the current parent is reused, so
                    // importing twice does not duplicate folders.
                    int folderId = bookmarks.findFolderId(name, folders.peek(), true);
                    if (folderId == -1) {
                        bookmarks.editFolder(name, folders.peek(), -1);
                        // When no folder was found, editFolder is called and the folder is looked
                        // up again for its id.
                        folderId = bookmarks.findFolderId(name, folders.peek(), true);
                    }
                    // The folder's own list opens on a line of its own and is closed by "</DL>".
                    folders.push(folderId);
                } else if (link.find()) {
                    bookmarks.saveBookmark(decode(link.group(1)), decode(link.group(2)), "", folders.peek(), -1, false, false);
                } else if (FOLDER_END.matcher(line).find() && folders.size() > 1) {
                    folders.pop();
                }
            }
        } catch (IOException e) {
            // nothing more is imported
        }
        for (StartpageClient.StartpageListener listener : StartpageClient.listenersOf(client)) {
            listener.onBookmarksChanged();
        }
    }

    public static String decode(String html) {
        // fromHtml turns entities such as &amp; into text and drops tags.
        return Html.fromHtml(html).toString();
    }
}
