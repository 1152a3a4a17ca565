// Stand-in for protobuf-lite GeneratedMessageLite as shaded in Google Mobile Ads (compile-only, dead code).
package mobileads.internal;

public abstract class LiteMessage {
    public abstract Object dynamicMethod(int op, Object arg);

    public static LiteMessage parse(LiteMessage defaultInstance, ByteData data, ExtensionLookup extensions) {
        return null;
    }

    public static void registerDefault(Class type, LiteMessage defaultInstance) {
    }

    public Object createBuilder() {
        return null;
    }
}
