/*
 * A protobuf-lite style message with two int fields and one shared default instance, which is
 * registered with LiteMessage when the class loads. Parsing and building both start from that
 * default instance. Only state_ can be set, through a static setter; levels_ has a getter but no
 * setter in this class.
 */
package mobileads.internal;

public final class ProtoMessageLite extends LiteMessage implements LiteMessageMarker {
    private int state_;
    private int levels_;
    private static final ProtoMessageLite DEFAULT_INSTANCE;

    // Answers the runtime's per-operation requests for this message type.
    @Override
    public final Object dynamicMethod(int op, Object arg) {
        // Op 1 returns the byte 1. Ops 3 to 6, shifted down by one, return in turn the schema
        // info, a fresh instance, a new builder and the default instance; any other op returns
        // null.
        if (op - 1 != 0) {
            switch (op - 1) {
                case 2:
                    Object[] fields = {"", ""};
                    return new SchemaInfo(DEFAULT_INSTANCE, "", fields);
                case 3:
                    return new ProtoMessageLite();
                case 4:
                    return new ProtoMessageLiteBuilder(null);
                case 5:
                    return DEFAULT_INSTANCE;
                default:
                    return null;
            }
        }
        return (byte) 1;
    }

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessageLite parseFrom(ByteData data, ExtensionLookup extensions) {
        return (ProtoMessageLite) LiteMessage.parse(DEFAULT_INSTANCE, data, extensions);
    }

    static {
        // Class initialisation runs this once, before any static method here can run, so parseFrom
        // and newBuilder always find DEFAULT_INSTANCE set.
        ProtoMessageLite instance = new ProtoMessageLite();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(ProtoMessageLite.class, instance);
    }

    /**
     * Mutates the given message in place rather than producing a modified copy.
     */
    public static void setState(ProtoMessageLite message, int state) {
        message.state_ = state;
    }

    public final int getState() {
        return this.state_;
    }

    public final int getLevel() {
        return this.levels_;
    }

    public static ProtoMessageLiteBuilder newBuilder() {
        return (ProtoMessageLiteBuilder) DEFAULT_INSTANCE.createBuilder();
    }

}
