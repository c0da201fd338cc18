/*
 * Holds one permission entry, a site with integer type and status; @Keep preserves it from code
 * shrinking.
 */
package com.fenvoro.lemonade;

import androidx.annotation.Keep;

@Keep
public class PermissionInfo {

    public PermissionInfo(String site, int type, int status) {
        mSite = site;
        mType = type;
        mStatus = status;
    }
    public String mSite;
    public int mType;
    public int mStatus;
}
