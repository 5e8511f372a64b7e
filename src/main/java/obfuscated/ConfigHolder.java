/*
 * Holds a single ConfigValue in a final field that the constructor sets once.
 */
package obfuscated;

public final class ConfigHolder {
  public final ConfigValue config;

  public ConfigHolder(ConfigValue config) {
    this.config = config;
  }
}
