/*
 * A set backed by an ArrayMap that maps each element to itself. Adding, removing and membership
 * checks all go through the map's key lookup, and iteration walks the map's key set.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

@Deprecated
public final class zza<E> extends AbstractSet<E> {

    public final ArrayMap<E, E> zzaJC;

    public zza() {
        zzaJC = new ArrayMap();
    }

    public zza(int capacity) {
        zzaJC = new ArrayMap(capacity);
    }

    @Override
    public final boolean add(E e) {
        // The lookup comes first, so a duplicate returns false and leaves the stored element
        // untouched.
        if (zzaJC.indexOfKey(e) >= 0) {
            return false;
        }
        zzaJC.put(e, e);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> elements) {
        // When both sets are this type, the whole backing map is merged with one putAll. Putting
        // an existing key leaves the size unchanged, so growth in size shows whether anything new
        // was added: merging {a,b} into {a} returns true, and merging {a} into {a} returns false.
        if (elements instanceof zza) {
            zza<? extends E> other = (zza<? extends E>) elements;
            int oldSize = size();
            zzaJC.putAll((SimpleArrayMap<? extends E, ? extends E>) other.zzaJC);
            return size() > oldSize;
        }
        return super.addAll(elements);
    }

    @Override
    public final void clear() {
        zzaJC.clear();
    }

    @Override
    public final boolean contains(Object object) {
        return zzaJC.indexOfKey(object) >= 0;
    }

    @Override
    public final Iterator<E> iterator() {
        return zzaJC.keySet().iterator();
    }

    @Override
    public final boolean remove(Object object) {
        // An absent element returns false without touching the map.
        if (zzaJC.indexOfKey(object) < 0) {
            return false;
        }
        zzaJC.remove(object);
        return true;
    }

    @Override
    public final int size() {
        return zzaJC.size();
    }
}
