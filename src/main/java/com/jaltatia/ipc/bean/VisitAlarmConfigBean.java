package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Serializable, so it can go in a Bundle or Intent; both fields are primitives and serialize
 * directly.
 */
public class VisitAlarmConfigBean implements Serializable {
    private int mActiveComparisonType;
    private boolean mIsEnabled;

    public VisitAlarmConfigBean(boolean isEnabled, int activeComparisonType) {
        this.mIsEnabled = isEnabled;
        // The comparison type is stored as given with no range check.
        this.mActiveComparisonType = activeComparisonType;
    }

    public boolean isEnabled() {
        return this.mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
    }

    public int getActiveComparisonType() {
        return this.mActiveComparisonType;
    }

    public void setActiveComparisonType(int activeComparisonType) {
        this.mActiveComparisonType = activeComparisonType;
    }

    @NonNull
    public String toString() {
        return "VisitAlarmConfigBean{mIsEnabled=" + this.mIsEnabled + ", mActiveComparisonType=" + this.mActiveComparisonType + '}';
    }
}
