/*
 * Value holder for monthly downloaded and original byte counts and server and client locations and
 * IPs; @Keep stops shrinkers from removing or renaming it.
 */
package com.fenvoro.lemonade;

import androidx.annotation.Keep;

@Keep
public class ServerInfo {
    public int mDownloadBytesThisMonth;
    public int mOriginalBytesThisMonth;
    public String mClientLocation;
    public String mClientIP;
    public String mServerLocation;
    public String mServerIP;

    /**
     * Argument order differs from field order: server location and IP come before client ones.
     */
    public ServerInfo(int downloadBytesThisMonth, int originalBytesThisMonth,
            String serverLocation, String serverIP, String clientLocation,
            String clientIP) {
        this.mDownloadBytesThisMonth = downloadBytesThisMonth;
        this.mOriginalBytesThisMonth = originalBytesThisMonth;
        this.mClientLocation = clientLocation;
        this.mClientIP = clientIP;
        this.mServerLocation = serverLocation;
        this.mServerIP = serverIP;
    }
}
