/*
 * Plain holder for one proxy configuration: a type code from the four constants, plus address,
 * port and optional credentials.
 */
package com.fenvoro.lemonade;

public class ProxySetting {
    public static final int PROXY_TYPE_NONE = 0;
    public static final int PROXY_TYPE_HTTPS = 1;
    public static final int PROXY_TYPE_HTTP = 2;
    public static final int PROXY_TYPE_UNKNOWN = 3;
    public int mType = PROXY_TYPE_NONE;
    public String mAddress = "";
    public int mPort = 0;
    public String mUsername = "";
    public String mPassword = "";
}
