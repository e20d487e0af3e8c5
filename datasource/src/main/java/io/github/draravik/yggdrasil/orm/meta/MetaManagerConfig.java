/*
 * Public class that declares no fields, constructors or methods.
 */
package io.github.draravik.yggdrasil.orm.meta;

public class MetaManagerConfig {
}
