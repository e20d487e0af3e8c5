/*
 * Fixes both type arguments of Snapshot, block names and block contents, to strings.
 */
package io.github.draravik.yggdrasil.persistence.snapshot;

public interface StringSnapshot<T> extends Snapshot<T, String, String> {

}
