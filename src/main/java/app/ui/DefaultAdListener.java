/*
 * An ad listener with no overrides, so each callback keeps AdListener's default behavior.
 */
package app.ui;

import ads.AdListener;

public final class DefaultAdListener extends AdListener { }
