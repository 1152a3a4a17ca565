// Stand-in for an ExoPlayer Extractor (compile-only, dead code).
package mobileads.internal;

public interface ContainerExtractor {
}
