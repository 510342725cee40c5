/*
 * Keeps the latest status and timestamp for each command name in a single shared map. The instance
 * is created lazily with double-checked locking.
 */
package app.device.command2;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户指令缓存
 */
public class CommandCache {

    public static volatile CommandCache instance;

    public int version = 2;

    /**
     * Keyed by command name, with one entry per name; a later put overwrites the earlier values.
     */
    public Map<String, CacheEntry> entries = new HashMap<>();


    public static CommandCache getInstance() {
        if (instance == null) {
            synchronized (CommandCache.class) {
                if (instance == null) {
                    instance = new CommandCache();

                }
            }
        }
        return instance;
    }


    class CacheEntry {
        public int status;
        public long timestamp;
        public int slot;

        /**
         * slot is not set here and keeps its default of 0.
         */
        public CacheEntry(int status, long timestamp) {
            this.status = status;
            this.timestamp = timestamp;
        }
    }

    /**
     * 缓存指令执行情况
     */
    public void put(String commandName, int status, long timestamp) {
        CacheEntry entry;
        // An existing entry is changed in place. The put below then stores either the same object
        // again or the new one.
        if (entries.containsKey(commandName)) {
            entry = entries.get(commandName);
            entry.status = status;
            entry.timestamp = timestamp;
        } else {
            entry = new CacheEntry(status, timestamp);
        }
        entries.put(commandName, entry);
    }
}
