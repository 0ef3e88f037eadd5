// Stand-in for Bukkit's YamlConfiguration, not the real API: loads and saves a section through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    // A missing file loads empty.
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        // Malformed YAML throws out of here, while Bukkit's loadConfiguration logs the error and
        // returns an empty configuration.
        Object root = new Yaml().load(reader);
        return new YamlConfiguration(root instanceof Map ? withStringKeys((Map<?, ?>) root) : new LinkedHashMap<>());
    }

    // YAML reads keys such as 10: as numbers; paths are strings.
    private static Map<String, Object> withStringKeys(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        map.forEach((key, value) -> copy.put(String.valueOf(key), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value));
        return copy;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Missing parent folders make this fail, while Bukkit's save creates them first.
        Files.writeString(file.toPath(), new Yaml(options).dump(this.values));
    }
}
