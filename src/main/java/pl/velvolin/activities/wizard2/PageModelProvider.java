/*
 * Exposes a wizard model whose type is bounded by AbstractWizardModel.
 */
package pl.velvolin.activities.wizard2;

public interface PageModelProvider<T extends com.tech.freak.wizardpager.model.AbstractWizardModel> {
    T getModel();
}
