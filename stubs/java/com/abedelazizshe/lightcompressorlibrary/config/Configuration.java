// Stand-in for LightCompressor's config.Configuration (com.github.AbedElazizShe:LightCompressor, not served): the settings of one compression.
package com.abedelazizshe.lightcompressorlibrary.config;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

/**
 * Holds one compression's settings in public final fields set only by the constructor; this stub's
 * VideoCompressor never reads them.
 */
public class Configuration {
    public final VideoQuality quality;
    public final boolean isMinBitRateEnabled;
    public final boolean keepOriginalResolution;
    public final Double videoHeight;
    public final Double videoWidth;
    public final Integer videoBitrate;

    public Configuration(VideoQuality quality, boolean isMinBitRateEnabled, boolean keepOriginalResolution,
                         Double videoHeight, Double videoWidth, Integer videoBitrate) {
        this.quality = quality;
        this.isMinBitRateEnabled = isMinBitRateEnabled;
        this.keepOriginalResolution = keepOriginalResolution;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.videoBitrate = videoBitrate;
    }
}
