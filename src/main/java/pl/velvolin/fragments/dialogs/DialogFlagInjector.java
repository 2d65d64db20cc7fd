/*
 * Writes showBuildNumber on an AboutAppDialogFragment directly, for callers in this package.
 */
package pl.velvolin.fragments.dialogs;

public final class DialogFlagInjector {
    public static void setFlag(AboutAppDialogFragment dialog, boolean flag) {
        dialog.showBuildNumber = flag;
    }
}
