// Stand-in for the update checker library's AppUpdaterError (not served here): why a check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /** The store could not be reached. */
    NETWORK_NOT_AVAILABLE,
    /** The store's answer or a version could not be read. */
    JSON_ERROR
}
