/*
 * Stores a snapshot and fetches one back by the id and version strings that snapshots expose.
 */
package io.github.draravik.yggdrasil.persistence.storage;

import io.github.draravik.yggdrasil.persistence.snapshot.Snapshot;

public interface Storage<T, K, V> {

    void store(Snapshot<T, K, V> blocks);

    Snapshot<T, K, V> load(String id, String version);
}
