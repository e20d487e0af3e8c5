/*
 * Public class that declares no fields, constructors or methods.
 */
package io.github.draravik.yggdrasil.starter.datasource.config;

public class AutoCreateConfig {
}
