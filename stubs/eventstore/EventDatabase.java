// Stand-in for a Google datatransport internal (compile-only, dead code).
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import eventdata.EventMetadataKey;

public class EventDatabase {
    public Config config;

    public static Object readCursor(Cursor cursor, persistence.EventDatabase.Function function) {
        return null;
    }

    public List<EventRow> loadEvents(SQLiteDatabase db, EventMetadataKey key, int maxEvents) {
        return null;
    }

    public interface Function {
        Object apply(Object input);
    }

    public static class Metadata {
        public String name;
        public String value;
    }

    public static class Config {
        public int getMaxEvents() {
            return 0;
        }
    }
}
