/*
 * Callback that passes a language string to its implementer's changeLanguage method.
 */
package com.lanronex.qibla.listeners;

public interface LanguageChangeListener {
    void changeLanguage(String lang);
}
