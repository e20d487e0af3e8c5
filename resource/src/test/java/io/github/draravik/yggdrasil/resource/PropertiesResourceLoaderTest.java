/*
 * Binds into Config, which inherits port from Base, to check classpath and file loading, binding
 * onto an existing instance, prefixes, overrides by later files, and failure on missing sources
 * unless they are ignored.
 */
package io.github.draravik.yggdrasil.resource;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

public class PropertiesResourceLoaderTest {
    public static class Base {
        int port;
    }

    public static class Config extends Base {
        String host;

        Boolean debug;

        long timeout = 5;
    }

    private ResourceLoader loader = new PropertiesResourceLoader();

    private File file(String text) throws Exception {
        // Writes the text to a new temp file, so each call yields a distinct source.
        return Files.writeString(Files.createTempFile("config", ".properties"), text).toFile();
    }

    @Test
    public void bindsResourceOntoNewOrExistingInstance() throws Exception {
        var config = loader.loadConfiguration("config.properties", Config.class);
        // port comes from the superclass field, and debug is a boxed Boolean.
        assertEquals("h 80 true", config.host + " " + config.port + " " + config.debug);
        var existing = new Config();
        existing.timeout = 9;
        // The same instance comes back, and its timeout keeps 9 since the expectation shows no key
        // replaces it.
        assertSame(existing, loader.loadConfiguration(existing, "config.properties", Config.class));
        assertEquals("h 9", existing.host + " " + existing.timeout);
    }

    @Test
    public void bindsPrefixedKeysWithLaterFilesOverriding() throws Exception {
        // timeout=7 lacks the app prefix, so the default 5 stays, and the second file's port 2
        // overrides the first file's 1.
        var config = loader.loadConfiguration(Config.class, "app", file("app.host=a\napp.port=1\ntimeout=7"),
                file("app.port=2"));
        assertEquals("a 2 5", config.host + " " + config.port + " " + config.timeout);
    }

    @Test
    public void missingSourcesFailUnlessIgnored() throws Exception {
        var missing = new File("missing.properties");
        // The missing file is skipped only when ignoreNotFound is true; the other two calls throw
        // for a missing file and for a missing classpath resource.
        assertEquals(2, loader.loadConfiguration(Config.class, true, missing, file("port=2")).port);
        assertThrows(FileNotFoundException.class, () -> loader.loadConfiguration(Config.class, missing));
        assertThrows(FileNotFoundException.class, () -> loader.loadConfiguration(Config.class, new String[] {"x"}));
    }
}
