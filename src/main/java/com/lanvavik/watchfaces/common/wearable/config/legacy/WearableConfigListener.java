package com.lanvavik.watchfaces.common.wearable.config.legacy;

import java.io.Serializable;

/**
 * Told by a settings view when the user has chosen a value; finish says the screen is done.
 */
public interface WearableConfigListener {

    /**
     * When finish is true, the screen closes after the value is stored.
     */
    void onConfigCompleted(String key, Serializable value, boolean finish);
}
