package com.jaltatia.ipc.bean;

/**
 * Feature switch state; speed defaults to 1 and both flags default to false.
 */
public class FeatureSpec {
    public boolean enable = false;
    public boolean checked = false;
    public int speed = 1;

    public FeatureSpec() {
    }

    public FeatureSpec(boolean enable) {
        this.enable = enable;
    }

    public FeatureSpec(boolean enable, boolean checked) {
        this.enable = enable;
        this.checked = checked;
    }
}
