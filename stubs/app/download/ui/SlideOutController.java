// Stand-in (compile-only) for the slide-out runnable nesting that AdLoadRunnable kind 1 casts to; nothing posts it.
package app.download.ui;

import android.view.View;

public final class SlideOutController {
    public View panel;

    public static final class SlideOutContainer {
        public SlideOutController controller;

        public static final class SlideOutItem {
            public SlideOutContainer container;

            public static final class SlideOutRunnable {
                public SlideOutItem item;
            }
        }
    }
}
