/*
 * Turns a T into a snapshot S and back again, with separate boolean tests for source data and for
 * snapshots.
 */
package io.github.draravik.yggdrasil.persistence.agent;

import io.github.draravik.yggdrasil.persistence.snapshot.Snapshot;

public interface SnapshotAgent<T, S extends Snapshot<T, K, V>, K, V> {

    S takeSnapshot(T src);

    T restore(S snapshot);

    boolean testData(T src);

    boolean testSnapshot(S snapshot);

}
