package pl.velvolin.widgets.inputs.listeners;

/**
 * Asked to validate when an input requests it (for example when it loses focus).
 */
public interface ValidationListener {
    void onValidationRequested();
}
