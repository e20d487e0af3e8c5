/*
 * Storage whose snapshots use byte arrays for both block names and contents.
 */
package io.github.draravik.yggdrasil.persistence.storage;

public interface ByteArrayStorage<T> extends Storage<T, byte[], byte[]> {

}
