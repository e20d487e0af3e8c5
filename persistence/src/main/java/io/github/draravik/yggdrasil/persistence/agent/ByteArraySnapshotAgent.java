package io.github.draravik.yggdrasil.persistence.agent;

import io.github.draravik.yggdrasil.persistence.snapshot.ByteArraySnapshot;

/**
 * Narrows SnapshotAgent so that both snapshot block names and block contents are byte arrays.
 */
public interface ByteArraySnapshotAgent<T, S extends ByteArraySnapshot<T>>
        extends SnapshotAgent<T, S, byte[], byte[]> {

}
