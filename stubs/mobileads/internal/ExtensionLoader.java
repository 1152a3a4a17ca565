// Stand-in for an ExoPlayer extension loader (compile-only, dead code).
package mobileads.internal;

import java.lang.reflect.Constructor;

public class ExtensionLoader {
    public Constructor<? extends ContainerExtractor> getConstructor() throws ClassNotFoundException {
        return null;
    }
}
