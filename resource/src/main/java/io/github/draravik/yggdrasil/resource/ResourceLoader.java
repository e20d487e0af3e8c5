/*
 * Declares a contract for turning one or more configuration sources into an object of a
 * caller-given type T, with every entry point being an overload of loadConfiguration. A source is
 * a single String resource name, a single File, or a varargs array of either. Each of those forms
 * also has a variant with a String prefix, and every resulting signature has a twin whose first
 * argument is an existing instance of T. Callers see only the returned T and the declared
 * exceptions, so how sources are read and combined is left to the implementing class.
 */
package io.github.draravik.yggdrasil.resource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * There are twenty overloads in all: ten base forms and ten that take a leading existing T. In
 * varargs forms the Class argument comes first, then the optional boolean and prefix, and the
 * array last, as Java requires. The boolean ignoreNotFound appears only on File-array forms, never
 * on String resources or single sources. Exceptions differ by form. The four existing-taking
 * single-source overloads declare only IOException, InstantiationException and
 * IllegalAccessException. Every other overload adds the reflective lookup and invocation failures,
 * so callers must also handle the checked InvocationTargetException and NoSuchMethodException.
 * Because Class<T> fixes T, results need no cast.
 */
public interface ResourceLoader {
    <T> T loadConfiguration(String resource, Class<T> configType)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(File file, Class<T> configType)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(Class<T> configType, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(Class<T> configType, boolean ignoreNotFound, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(Class<T> configType, String... resources)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(String resource, Class<T> configType, String prefix)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(File file, Class<T> configType, String prefix)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(Class<T> configType, String prefix, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(Class<T> configType, boolean ignoreNotFound, String prefix, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(Class<T> configType, String prefix, String... resources)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(T existing, String resource, Class<T> configType)
            throws IOException, InstantiationException, IllegalAccessException;

    <T> T loadConfiguration(T existing, File file, Class<T> configType)
            throws IOException, InstantiationException, IllegalAccessException;

    <T> T loadConfiguration(T existing, Class<T> configType, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(T existing, Class<T> configType, boolean ignoreNotFound, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(T existing, Class<T> configType, String... resources)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(T existing, String resource, Class<T> configType, String prefix)
            throws IOException, InstantiationException, IllegalAccessException;

    <T> T loadConfiguration(T existing, File file, Class<T> configType, String prefix)
            throws IOException, InstantiationException, IllegalAccessException;

    <T> T loadConfiguration(T existing, Class<T> configType, String prefix, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(T existing, Class<T> configType, boolean ignoreNotFound, String prefix, File... files)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;

    <T> T loadConfiguration(T existing, Class<T> configType, String prefix, String... resources)
            throws IOException, InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException;
}
