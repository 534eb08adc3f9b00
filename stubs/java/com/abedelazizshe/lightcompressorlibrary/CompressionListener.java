// Stand-in for LightCompressor's CompressionListener (com.github.AbedElazizShe:LightCompressor, not served).
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure(String failureMessage);

    /** percent: 0 to 100. */
    void onProgress(float percent);

    void onCancelled();
}
