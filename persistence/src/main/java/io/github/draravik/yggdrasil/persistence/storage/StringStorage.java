/*
 * Storage whose snapshots use strings for both block names and contents.
 */
package io.github.draravik.yggdrasil.persistence.storage;

public interface StringStorage<T> extends Storage<T, String, String> {

}
