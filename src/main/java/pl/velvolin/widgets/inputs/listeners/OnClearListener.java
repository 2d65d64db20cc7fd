package pl.velvolin.widgets.inputs.listeners;

/**
 * Told when the user taps an input's clear button.
 */
public interface OnClearListener {
    void onClear();
}
