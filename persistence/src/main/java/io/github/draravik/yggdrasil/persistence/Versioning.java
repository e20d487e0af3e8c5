/*
 * Supplies an id string and a version string; Snapshot extends this, and Storage.load takes the
 * same pair.
 */
package io.github.draravik.yggdrasil.persistence;

public interface Versioning {
    String getId();

    String getVersion();
}
