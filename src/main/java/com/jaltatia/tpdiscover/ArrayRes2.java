package com.jaltatia.tpdiscover;

/**
 * Holds a single array resource id; its value must match the packaged resources.
 */
public final class ArrayRes2 {

    //case类型
    public static final int case_type_array = 2130903041;
}
