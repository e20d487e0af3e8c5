/*
 * Loads java.util.Properties from classpath resources or files and copies matching values onto
 * fields of a configuration object by reflection. Every public overload narrows to one of four
 * methods that call bind. Of those four, the varargs ones create an instance through the
 * no-argument constructor when existing is null, while the single resource and single file ones
 * pass existing through as given. Sources load in order into one Properties object, so later
 * sources override earlier keys. bind walks the class and its superclasses, looks up each field
 * name (optionally under "prefix.") and converts the text with a parser chosen by the field's
 * boxed type.
 */
package io.github.draravik.yggdrasil.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

public class PropertiesResourceLoader implements ResourceLoader {
    /**
     * Keys are wrapper types; bind boxes primitive field types before lookup, so int and Integer
     * fields share one parser. Parse failures propagate, such as NumberFormatException for "x" on
     * an int. Boolean.valueOf yields false for anything but "true" in any case, and the Character
     * parser takes the first char and fails on an empty string.
     */
    private static final Map<Class<?>, Function<String, ?>> PARSERS = Map.of(String.class, s -> s, Boolean.class,
            Boolean::valueOf, Byte.class, Byte::valueOf, Short.class, Short::valueOf, Integer.class, Integer::valueOf,
            Long.class, Long::valueOf, Float.class, Float::valueOf, Double.class, Double::valueOf, Character.class,
            s -> s.charAt(0));

    public <T> T loadConfiguration(String resource, Class<T> configType) throws IOException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // Resolves to the resources overload with no existing object and no prefix, so a fresh
        // instance is created.
        return loadConfiguration(null, configType, null, new String[] {resource});
    }

    public <T> T loadConfiguration(File file, Class<T> configType) throws IOException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // A missing file throws FileNotFoundException here because ignoreNotFound is false.
        return loadConfiguration(null, configType, false, null, new File[] {file});
    }

    public <T> T loadConfiguration(Class<T> configType, File... files) throws IOException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, false, null, files);
    }

    public <T> T loadConfiguration(Class<T> configType, boolean ignoreNotFound, File... files) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, ignoreNotFound, null, files);
    }

    public <T> T loadConfiguration(Class<T> configType, String... resources) throws IOException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, null, resources);
    }

    public <T> T loadConfiguration(String resource, Class<T> configType, String prefix) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, prefix, new String[] {resource});
    }

    public <T> T loadConfiguration(File file, Class<T> configType, String prefix) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, false, prefix, new File[] {file});
    }

    public <T> T loadConfiguration(Class<T> configType, String prefix, File... files) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, false, prefix, files);
    }

    public <T> T loadConfiguration(Class<T> configType, boolean ignoreNotFound, String prefix, File... files)
            throws IOException, InstantiationException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        return loadConfiguration(null, configType, ignoreNotFound, prefix, files);
    }

    public <T> T loadConfiguration(Class<T> configType, String prefix, String... resources) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(null, configType, prefix, resources);
    }

    /**
     * Resolves to the single-resource overload with a null prefix.
     */
    public <T> T loadConfiguration(T existing, String resource, Class<T> configType)
            throws IOException, InstantiationException, IllegalAccessException {
        return loadConfiguration(existing, resource, configType, null);
    }

    public <T> T loadConfiguration(T existing, File file, Class<T> configType)
            throws IOException, InstantiationException, IllegalAccessException {
        return loadConfiguration(existing, file, configType, null);
    }

    public <T> T loadConfiguration(T existing, Class<T> configType, File... files) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(existing, configType, false, null, files);
    }

    public <T> T loadConfiguration(T existing, Class<T> configType, boolean ignoreNotFound, File... files)
            throws IOException, InstantiationException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        return loadConfiguration(existing, configType, ignoreNotFound, null, files);
    }

    public <T> T loadConfiguration(T existing, Class<T> configType, String... resources) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(existing, configType, null, resources);
    }

    public <T> T loadConfiguration(T existing, String resource, Class<T> configType, String prefix)
            throws IOException, InstantiationException, IllegalAccessException {
        // Unlike the varargs overloads, this one passes existing to bind unchanged and creates no
        // instance.
        return bind(existing, configType, prefix, resources(resource));
    }

    public <T> T loadConfiguration(T existing, File file, Class<T> configType, String prefix)
            throws IOException, InstantiationException, IllegalAccessException {
        return bind(existing, configType, prefix, files(false, file));
    }

    public <T> T loadConfiguration(T existing, Class<T> configType, String prefix, File... files) throws IOException,
            InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return loadConfiguration(existing, configType, false, prefix, files);
    }

    public <T> T loadConfiguration(T existing, Class<T> configType, boolean ignoreNotFound, String prefix,
            File... files) throws IOException, InstantiationException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        // A null existing is replaced by a new instance from the declared no-argument constructor;
        // if the class has none, NoSuchMethodException is raised.
        return bind(existing != null ? existing : configType.getDeclaredConstructor().newInstance(), configType, prefix,
                files(ignoreNotFound, files));
    }

    public <T> T loadConfiguration(T existing, Class<T> configType, String prefix, String... resources)
            throws IOException, InstantiationException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        return bind(existing != null ? existing : configType.getDeclaredConstructor().newInstance(), configType, prefix,
                resources(resources));
    }

    /**
     * Loads through the thread's context class loader, in order, into one Properties object, so a
     * key in a later resource overrides an earlier one. Unlike files, there is no option to skip
     * missing resources, and an empty array yields empty properties.
     */
    private static Properties resources(String... resources) throws IOException {
        Properties properties = new Properties();
        for (String resource : resources) {
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
                if (in == null) {
                    // getResourceAsStream reports a missing resource as null, which is turned here
                    // into a FileNotFoundException naming the resource.
                    throw new FileNotFoundException(resource);
                }
                properties.load(in);
            }
        }
        return properties;
    }

    private static Properties files(boolean ignoreNotFound, File... files) throws IOException {
        Properties properties = new Properties();
        for (File file : files) {
            // With ignoreNotFound, nonexistent files are skipped; otherwise FileInputStream throws
            // FileNotFoundException. Later files override earlier keys, so port=1 followed by
            // port=2 gives 2.
            if (!ignoreNotFound || file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    // Properties.load on a byte stream reads it as ISO-8859-1.
                    properties.load(in);
                }
            }
        }
        return properties;
    }

    private static <T> T bind(T target, Class<T> configType, String prefix, Properties properties)
            throws IllegalAccessException {
        // Walks from configType up to Object, not from the target's runtime class, so fields
        // declared only in a subclass of configType are never bound; subclass fields are visited
        // before superclass ones.
        for (Class<?> type = configType; type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // With prefix "app", field host looks up "app.host"; when a prefix is given,
                // unprefixed keys are ignored.
                String key = prefix == null ? field.getName() : prefix + "." + field.getName();
                String value = properties.getProperty(key);
                // wrap boxes primitives, for example long to Long, and leaves reference types
                // unchanged; types outside PARSERS, such as a List field, get no parser.
                Function<String, ?> parser = PARSERS.get(MethodType.methodType(field.getType()).wrap().returnType());
                // Fields with no key or no parser keep their current value, including initializer
                // defaults of a newly created instance.
                if (value != null && parser != null) {
                    // Needed so that private and package-private fields can be written.
                    field.setAccessible(true);
                    field.set(target, parser.apply(value));
                }
            }
        }
        return target;
    }
}
