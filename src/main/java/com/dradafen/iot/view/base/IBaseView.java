/*
 * Contract for a view that switches among content, loading, empty and failure states.
 */
package com.dradafen.iot.view.base;

public interface IBaseView {
    void showContent();
    void showLoading();
    void showEmpty();
    void showFailure(String code, String error);
}
