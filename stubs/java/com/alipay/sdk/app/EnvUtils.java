// Stand-in for the Alipay SDK: environment choice (no payment is ever made).
package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK: the choice of Alipay environment (kept, but no payment is ever
 * made; see {@link PayTask}).
 */
public final class EnvUtils {

    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }

    private static EnvEnum sEnv = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum env) {
        sEnv = env;
    }
}
