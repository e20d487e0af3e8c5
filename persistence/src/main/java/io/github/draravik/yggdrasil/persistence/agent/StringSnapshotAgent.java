package io.github.draravik.yggdrasil.persistence.agent;

import io.github.draravik.yggdrasil.persistence.snapshot.StringSnapshot;

/**
 * Narrows SnapshotAgent so that both snapshot block names and block contents are strings.
 */
public interface StringSnapshotAgent<T, S extends StringSnapshot<T>>
        extends SnapshotAgent<T, S, String, String> {

}
