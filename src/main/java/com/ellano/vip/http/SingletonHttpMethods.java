/*
 * Lazily created shared instance with longer timeouts: 20 seconds to connect and 600 seconds to
 * read.
 */
package com.ellano.vip.http;

public class SingletonHttpMethods extends VipApiBase {
    protected SingletonHttpMethods() {
    }

    private static SingletonHttpMethods instance;

    public static SingletonHttpMethods buildBaseParams() {
        if (instance == null) {
            instance = new SingletonHttpMethods();
        }
        return instance;
    }

    @Override
    public void reset() {
        // Replaces the shared instance, but callers that still hold the old one keep using it.
        instance = new SingletonHttpMethods();
    }

    @Override
    protected int getConnectTimeOutSecond() {
        return 20;
    }

    @Override
    protected int getReadTimeOutSecond() {
        return 600;
    }

}
