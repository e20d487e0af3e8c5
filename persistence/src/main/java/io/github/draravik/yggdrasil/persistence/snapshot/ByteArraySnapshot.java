/*
 * Fixes both type arguments of Snapshot, block names and block contents, to byte arrays.
 */
package io.github.draravik.yggdrasil.persistence.snapshot;

public interface ByteArraySnapshot<T> extends Snapshot<T, byte[], byte[]> {

}
