/*
 * Immutable wrapper that carries a single ConfigInfo reference.
 */
package app.model;

import com.velnevio.mydefaultpname.config.ConfigInfo;

public final class ConfigHolder {

    public final ConfigInfo config;

    public ConfigHolder(ConfigInfo config) {
        this.config = config;
    }
}
