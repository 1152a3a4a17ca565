// Stand-in for Play Core's app update component: provides the update manager.
package review;

import inject.Provider;
import mobileads.internal.CallLogger;

public class ReviewComponent {
    public final Provider managerProvider = new Provider() {
        @Override
        public Object get() {
            return new ReviewManager();
        }
    };

    public ReviewComponent(CallLogger context) {
    }
}
