/*
 * Two-level map built from ConcurrentHashMaps: the first key selects an inner map and the second
 * key selects the value within it.
 */
package com.lidroid.xutils.a;

import java.util.concurrent.ConcurrentHashMap;

public class a<K1, K2, V> {
    private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> a = new ConcurrentHashMap<>();

    /**
     * Returns null when either level has no entry.
     */
    public V a(K1 key, K2 key2) {
        ConcurrentHashMap<K2, V> item = this.a.get(key);
        return item == null ? null : item.get(key2);
    }

    public void a(K1 key, K2 key2, V value) {
        // A call with any null argument is ignored silently, since ConcurrentHashMap rejects null
        // keys and values.
        if (!(key == null || key2 == null || value == null)) {
            ConcurrentHashMap<K2, V> item = this.a.containsKey(key) ? this.a.get(key) : null;
            if (item == null) {
                item = new ConcurrentHashMap<>();
                // putIfAbsent makes concurrent first inserts for the same key share the inner map
                // that won, so no value is lost to a replaced map.
                ConcurrentHashMap<K2, V> existing = this.a.putIfAbsent(key, item);
                if (existing != null) {
                    item = existing;
                }
            }
            item.put(key2, value);
        }
    }
}
