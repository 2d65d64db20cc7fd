/*
 * Injection method that BaseDialogFragment.inject() calls, typed to AboutAppDialogFragment.
 */
package pl.velvolin.fragments.dialogs;

public interface DialogFragmentComponent {
    void injectDialog(AboutAppDialogFragment dialogFragment);
}
