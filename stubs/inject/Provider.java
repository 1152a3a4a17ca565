// Stand-in for the Firebase/Play Core component Provider.
package inject;

public interface Provider {
    Object get();
}
