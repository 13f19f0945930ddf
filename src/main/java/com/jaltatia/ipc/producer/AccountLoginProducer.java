package com.jaltatia.ipc.producer;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Must pass rootView on because the base class has no no-argument constructor.
 */
public class AccountLoginProducer extends BaseAccountLoginProducer {

    public AccountLoginProducer(@NonNull View rootView) {
        super(rootView);
    }
}
