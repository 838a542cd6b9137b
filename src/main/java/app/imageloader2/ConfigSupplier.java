package app.imageloader2;

/**
 * Any object that can return an ImageConfig.
 */
public interface ConfigSupplier {

  /**
   * Returns the configuration this object supplies.
   */
  ImageConfig getConfig();
}
