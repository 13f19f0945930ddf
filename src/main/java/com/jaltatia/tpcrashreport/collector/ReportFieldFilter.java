/*
 * Holds the set of field names a crash report must leave out. Lookups are exact and
 * case-sensitive.
 */
package com.jaltatia.tpcrashreport.collector;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The report fields to leave out of crash reports (a black list of field names, as
 * CrashReporter names them).
 */
public class ReportFieldFilter {

    private final Set<String> mBlockedFields = new HashSet<>();

    public ReportFieldFilter() {
    }

    public ReportFieldFilter(Collection<String> blockedFields) {
        // A null collection is accepted and blocks nothing.
        if (blockedFields != null) {
            mBlockedFields.addAll(blockedFields);
        }
    }

    public ReportFieldFilter add(String field) {
        // Returns this so several names can be chained. Adding a name twice has no effect.
        mBlockedFields.add(field);
        return this;
    }

    public boolean isBlocked(String field) {
        return mBlockedFields.contains(field);
    }
}
