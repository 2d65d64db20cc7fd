/*
 * Takes no parameters: loadValue asks the API service obtained from ServiceLocator for the
 * definition and returns it as the loader's result.
 */
package pl.velvolin.delivery.model;

import android.content.Context;

import app.result.loader.ResultLoader;
import pl.velvolin.data.delivery.adding.NewDeliveryDefinition;
import pl.velvolin.logic.auth.ServiceLocator;

/**
 * Loads the definition used to create a new delivery.
 */
public class NewDeliveryLoader extends ResultLoader<NewDeliveryDefinition> {
    public NewDeliveryLoader(Context context) {
        super(context);
    }

    @Override
    public NewDeliveryDefinition loadValue() {
        return ServiceLocator.getI2ApiService().getNewDeliveryDefinition();
    }
}
