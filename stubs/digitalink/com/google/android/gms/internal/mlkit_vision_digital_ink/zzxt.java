/*
 * Stand-in for com.google.android.gms.internal.mlkit_vision_digital_ink.zzxt of ML Kit
 * digital-ink-recognition, which no registry serves: a map from a key to several values.
 * zza(key, value) adds, zzb(key) gives the values of a key in the order added (empty when none),
 * zzl() the keys.
 */
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class zzxt<K, V> {
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();

  public boolean zza(K key, V value) {
    return map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  public Collection<V> zzb(K key) {
    Collection<V> values = map.get(key);
    return values == null ? Collections.<V>emptyList() : Collections.unmodifiableCollection(values);
  }

  public Set<K> zzl() {
    return Collections.unmodifiableSet(map.keySet());
  }
}
