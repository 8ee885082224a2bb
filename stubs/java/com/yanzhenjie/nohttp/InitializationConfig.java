// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): global settings made once in Application.onCreate.
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class InitializationConfig {

    private final int connectionTimeout;
    private final int readTimeout;

    private InitializationConfig(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
    }

    /**
     * The context is ignored here; NoHttp keeps it for its default cache and cookie stores.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Connect timeout in milliseconds. */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /** Read timeout in milliseconds. */
    public int getReadTimeout() {
        return readTimeout;
    }

    public static final class Builder {
        private int connectionTimeout = 10000;
        private int readTimeout = 10000;

        private Builder() {
        }

        public Builder connectionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        /** Accepted for the caller's sake; this stand-in sends each request once. */
        public Builder retry(int count) {
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
