/*
 * Carries the host app's settings into the middle end: application, package, version, channel, app
 * identifier, device id, the getOaid functor, the change listener, the risk callback, three URLs
 * and the release flag. Instances come only from Builder.build, which rejects missing required
 * values. The fields stay public and mutable, so they can still change after building.
 * MiddleEndManager.initialize reads them through the getters.
 */
package com.da.business.middle.api;

import android.app.Application;

import androidx.annotation.NonNull;

public class Initializer {
    public Application application;

    @NonNull
    public String packageName;

    public int appVersion;

    @NonNull
    public String channel;

    @NonNull
    public String whichApp;

    @NonNull
    public String deviceId;

    /**
     * build requires getOaid; whenMiddleEndChange and riskDevice are optional and may stay null.
     */
    public Functor1<Void, String> getOaid;

    public IMiddleEndChange whenMiddleEndChange;

    public Functor1<Void, Boolean> riskDevice;

    /**
     * build rejects url4, url6 and urls when they are null or of length 0.
     */
    public String url4;
    public String url6;

    public String urls;

    /**
     * Defaults to false. MiddleEndManager turns on debug logging when this is false.
     */
    public boolean release;

    @NonNull
    public Application getApplication() {
        return application;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    @NonNull
    public String getChannel() {
        return channel;
    }

    @NonNull
    public String getWhichApp() {
        return whichApp;
    }

    public String getUrl4() {
        return url4;
    }

    public String getUrl6() {
        return url6;
    }

    public String getUrls() {
        return urls;
    }

    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    public Functor1<Void, String> getGetOaid() {
        return getOaid;
    }

    public Functor1<Void, Boolean> getRiskDevice() {
        return riskDevice;
    }

    public IMiddleEndChange getWhenMiddleEndChange() {
        return whenMiddleEndChange;
    }

    public boolean isRelease() {
        return release;
    }

    /**
     * Reached only through Builder.build after validation; copies all thirteen builder values one
     * to one.
     */
    private Initializer(final Builder builder) {
        application = builder.application;
        packageName = builder.packageName;
        appVersion = builder.appVersion;
        channel = builder.channel;
        whichApp = builder.whichApp;
        deviceId = builder.deviceId;
        getOaid = builder.getOaid;
        whenMiddleEndChange = builder.whenMiddleEndChange;
        riskDevice = builder.riskDevice;
        release = builder.release;
        url4 = builder.url4;
        url6 = builder.url6;
        urls = builder.urls;
    }

    /**
     * Each setter stores one value and returns the builder for chaining. If a setter is called
     * twice, the last value wins.
     */
    public static final class Builder {
        private Application application;
        private String packageName;
        private int appVersion;
        private String channel;
        private String whichApp;
        private String deviceId;
        private Functor1<Void, String> getOaid;
        private IMiddleEndChange whenMiddleEndChange;
        private Functor1<Void, Boolean> riskDevice;
        private String url4;
        private String url6;
        private String urls;
        private boolean release;

        public Builder() {
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * appVersion is never validated and stays 0 if the setter is not called.
         */
        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder whichApp(String whichApp) {
            this.whichApp = whichApp;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder getOaid(Functor1<Void, String> getOaid) {
            this.getOaid = getOaid;
            return this;
        }

        public Builder whenMiddleEndChange(IMiddleEndChange whenMiddleEndChange) {
            this.whenMiddleEndChange = whenMiddleEndChange;
            return this;
        }

        public Builder riskDevice(Functor1<Void, Boolean> riskDevice) {
            this.riskDevice = riskDevice;
            return this;
        }

        public Builder url4(String url4) {
            this.url4 = url4;
            return this;
        }

        public Builder url6(String url6) {
            this.url6 = url6;
            return this;
        }

        public Builder urls(String urls) {
            this.urls = urls;
            return this;
        }

        public Builder release(boolean release) {
            this.release = release;
            return this;
        }

        /**
         * 创建 Initializer
         * @return Initializer
         */
        public Initializer build() {
            // Checks run in a fixed order and the first missing value throws. For example, with
            // both channel and urls missing, the message names channel. Empty strings pass for
            // every field except the three URLs, and even an empty URL is reported as a
            // NullPointerException.
            if (application == null) {
                throw new NullPointerException("must not null, application");
            }
            if (packageName == null) {
                throw new NullPointerException("must not null, packageName");
            }
            if (channel == null) {
                throw new NullPointerException("must not null, channel");
            }
            if (whichApp == null) {
                throw new NullPointerException("must not null, whichApp");
            }
            if (deviceId == null) {
                throw new NullPointerException("must not null, deviceId");
            }
            if (getOaid == null) {
                throw new NullPointerException("must not null, getOaid");
            }
            if (url4 == null || url4.length() == 0) {
                throw new NullPointerException("must not null, url4");
            }
            if (url6 == null || url6.length() == 0) {
                throw new NullPointerException("must not null, url6");
            }
            if (urls == null || urls.length() == 0) {
                throw new NullPointerException("must not null, urls");
            }
            return new Initializer(this);
        }

    }


}
