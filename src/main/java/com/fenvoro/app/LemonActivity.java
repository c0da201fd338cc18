/*
 * Inherits DispatcherActivity unchanged, so it finishes as soon as it is created;
 * AddShortcutFragment targets it in shortcut intents.
 */
package com.fenvoro.app;

public class LemonActivity extends DispatcherActivity {
}
