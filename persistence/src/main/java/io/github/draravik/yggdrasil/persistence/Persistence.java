/*
 * Declares saving a value of type T and loading one back without arguments.
 */
package io.github.draravik.yggdrasil.persistence;

public interface Persistence<T> {
    void save(T src);

    T load();
}
