// Stand-in for Chromium's org.chromium.base.CommandLine (not served by any registry): holds the
// engine's command-line arguments that the app builds at start.
package org.chromium.base;

public class CommandLine {
    public static String[] sArgs = new String[0];

    public static void init(String[] args) {
        sArgs = args == null ? new String[0] : args.clone();
    }
}
