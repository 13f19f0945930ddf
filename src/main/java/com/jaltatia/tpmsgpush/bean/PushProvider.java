/*
 * Declares the operations a push-service implementation can offer, with empty defaults so a
 * subclass overrides only what it supports; only getName must be provided.
 */
package com.jaltatia.tpmsgpush.bean;

/**
 * Base of each brand's push service. Every operation is a no-op here; a brand overrides the ones
 * its SDK supports and calls super first.
 */
public abstract class PushProvider {

    /**
     * Whether the brand's app id and key are configured, so that the SDK can be used.
     */
    public boolean isAvailable() {
        // Defaults to false, so a subclass that does not override this reports itself unusable.
        return false;
    }

    public abstract String getName();

    public void register() {
    }

    public void unregister() {
    }

    public void setPushEnabled(boolean enabled) {
    }

    public void setAlias(String alias) {
    }

    public void unsetAlias(String alias) {
    }

    public void setAccount(String account) {
    }

    public void unsetAccount(String account) {
    }

    public void subscribeTopic(String topic) {
    }

    public void unsubscribeTopic(String topic) {
    }
}
