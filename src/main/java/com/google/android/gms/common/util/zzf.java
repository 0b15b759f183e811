/*
 * Builds small unmodifiable sets and maps from fixed arguments and picks the backing container by
 * size. Up to 256 entries use the ArrayMap-backed set or an ArrayMap; larger counts use a HashSet
 * or HashMap with load factor 1.0. The set builders fill a fresh container and wrap it with
 * Collections.unmodifiableSet. Duplicate arguments collapse, so the result can hold fewer elements
 * than were passed.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class zzf {

    public static <T> Set<T> zza(T k1, T v1, T k2) {
        Set<T> set = zzf(3, false);
        set.add(k1);
        set.add(v1);
        set.add(k2);
        return Collections.unmodifiableSet(set);
    }

    public static <K, V> Map<K, V> zza(K k1, V v1, K k2, V v2) {
        Map<K, V> map = zzg(2, false);
        // A repeated key keeps the later value, so zza(k, 1, k, 2) maps k to 2 and has size 1.
        map.put(k1, v1);
        map.put(k2, v2);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> zza(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map<K, V> map = zzg(6, false);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    public static <T> Set<T> zzb(T... paramVarArgs) {
        Set set;
        // Zero arguments return the empty set and one returns a singleton. Three delegate to the
        // three-argument zza, and any other count fills a container sized to that count. For
        // example, ("a", "b", "a") takes the three-argument path and yields a two-element set.
        switch (paramVarArgs.length) {
            default:
                set = zzf(paramVarArgs.length, false);
                Collections.addAll(set, paramVarArgs);
                return Collections.unmodifiableSet(set);
            case 4:
                set = zzf(4, false);
                set.add(paramVarArgs[0]);
                set.add(paramVarArgs[1]);
                set.add(paramVarArgs[2]);
                set.add(paramVarArgs[3]);
                return Collections.unmodifiableSet(set);
            case 3:
                return zza(paramVarArgs[0], paramVarArgs[1], paramVarArgs[2]);
            case 2:
                set = zzf(2, false);
                set.add(paramVarArgs[0]);
                set.add(paramVarArgs[1]);
                return Collections.unmodifiableSet(set);
            case 1:
                return Collections.singleton(paramVarArgs[0]);
            case 0:

        }
        return Collections.emptySet();
    }

    public static <T> Set<T> zzf(int paramInt, boolean paramBoolean) {
        // Exactly 256 still takes the ArrayMap-backed path, and 257 switches to the hash-based
        // container.
        if (paramInt <= 256) {
            return new com.google.android.gms.common.util.zza(paramInt);
        }
        // With the count as initial capacity and load factor 1.0, the table holds paramInt entries
        // before it first resizes.
        return new HashSet(paramInt, 1.0F);
    }

    public static <K, V> Map<K, V> zzg(int paramInt, boolean paramBoolean) {
        if (paramInt <= 256) {
            return new ArrayMap<K, V>(paramInt);
        }
        return new HashMap(paramInt, 1.0F);
    }
}
