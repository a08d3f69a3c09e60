/*
 * A single refresh callback; implementations decide what gets refreshed.
 */
package com.velnorio.rinnai.presenter;

public interface RefreshPresenter {
    void refreshProperty();
}
