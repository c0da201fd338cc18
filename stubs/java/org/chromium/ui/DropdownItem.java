// Stand-in for Chromium's org.chromium.ui.DropdownItem (not served by any registry): one row of a
// dropdown list.
package org.chromium.ui;

public interface DropdownItem {
    String getLabel();

    boolean isEnabled();
}
