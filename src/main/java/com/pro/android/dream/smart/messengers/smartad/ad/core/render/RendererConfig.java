/*
 * Immutable set of view ids that NativeAdRenderer and ViewHolder use to inflate a layout and find
 * its parts. The layout id is required when the Builder is made, and every other id has an
 * optional chained setter.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.core.render;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RendererConfig {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int mainImageId;
    final int iconImageId;
    final int privacyIconId;
    final Map<String, Integer> extras;

    private RendererConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.callToActionId = builder.callToActionId;
        this.mainImageId = builder.mainImageId;
        this.iconImageId = builder.iconImageId;
        this.privacyIconId = builder.privacyIconId;
        // The config keeps the builder's own map instance rather than a copy.
        this.extras = builder.extras;
    }

    public static final class Builder {
        private final int layoutId;
        /**
         * Any id whose setter is never called stays 0.
         */
        private int titleId;
        private int textId;
        private int callToActionId;
        private int mainImageId;
        private int iconImageId;
        private int privacyIconId;
        /**
         * The constructor replaces this empty map with a new HashMap, and no builder method adds
         * entries, so built configs carry an empty mutable map.
         */
        private Map<String, Integer> extras = Collections.emptyMap();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
            this.extras = new HashMap<>();
        }

        public final Builder titleId(int id) {
            this.titleId = id;
            return this;
        }

        public final Builder textId(int id) {
            this.textId = id;
            return this;
        }

        public final Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public final Builder mainImageId(int id) {
            this.mainImageId = id;
            return this;
        }

        public final Builder iconImageId(int id) {
            this.iconImageId = id;
            return this;
        }

        public final Builder privacyIconId(int id) {
            this.privacyIconId = id;
            return this;
        }

        public final RendererConfig build() {
            return new RendererConfig(this);
        }
    }
}
