/*
 * Defines three states: enabled, disabled, or enabled without screenshots.
 */
package com.instabug.library.visualusersteps;

public enum State {

  ENABLED,
  DISABLED,
  ENABLED_WITH_NO_SCREENSHOTS
}
