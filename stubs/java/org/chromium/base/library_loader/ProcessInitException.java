// Stand-in for Chromium's org.chromium.base.library_loader.ProcessInitException (not served by
// any registry): the native library could not be initialized.
package org.chromium.base.library_loader;

public class ProcessInitException extends Exception {
}
