package com.ti2.mvp.proto.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map holding at most capacity entries: adding one more drops the entry used least recently.
 * Not synchronized; callers lock it themselves.
 */
public class CachedMap<K, V> extends LinkedHashMap<K, V> {

    private final int capacity;

    public CachedMap(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
