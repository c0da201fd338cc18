package unnamed;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

/**
 * What the engine reports about the media a page plays, for the media session and its
 * notification. The actions are ids: 0 play, 1 pause, 2 seek backward, 3 seek forward, 4 previous
 * track, 5 next track.
 */
public class MediaInfo {
    public boolean hasMedia;
    public boolean isPlaying;
    public boolean isPaused;
    public boolean isPrivate;
    public boolean canSeekBackward;
    public boolean canSeekForward;
    /**
     * The text fields start as "" rather than null.
     */
    public String duration = "";
    public String position = "";
    public String title = "";
    public String artist = "";
    public String album = "";
    public String origin = "";
    public Bitmap artwork;
    /**
     * Holds the action ids from the class comment. As a set, it lists each action once.
     */
    public Set<Integer> actions = new HashSet<>();
}
