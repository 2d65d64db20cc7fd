/*
 * Collects the shipment details on one delivery wizard page: standalone shipment or one tied to a
 * user's ad, which ad, a service option, a description, and pickers for pack count and weight.
 * newInstance puts the delivery definition and a preset description into the arguments, and
 * onCreate reads them back. createContentView only binds the views. onActivityCreated then creates
 * the DeliveryBundle over the page data and fills every input from it, so the handlers that write
 * into the bundle work only after that call. saveFormData copies all inputs back into the bundle,
 * and validateForm saves before it checks.
 */
package pl.velvolin.delivery.fragment.address2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.sirmamobile.prodavalnik.R;

import java.util.ArrayList;
import java.util.List;

import builder.StringCompositeValidator;
import builder.ValidatorBuilder;

import pl.norravia.android.util.ViewUtils;
import pl.velvolin.activities.wizard.BaseFragment;
import pl.velvolin.data.delivery.adding.AdDelivery;
import pl.velvolin.data.delivery.adding.NewDeliveryDefinition;
import pl.velvolin.data.delivery.adding.ServicesParamDefinition;
import pl.velvolin.data.fields.openapi.ApiParameterField;
import pl.velvolin.data.fields.openapi.ValueApiParameterField;
import pl.velvolin.data.openapi.parameters.Option;
import pl.velvolin.data.openapi.parameters.ParameterModel;
import pl.velvolin.data.openapi.parameters.ValueModel;
import pl.velvolin.delivery.settings.DeliveryBundle;
import pl.velvolin.widgets.inputs.api.InputSpinner;
import pl.velvolin.widgets.inputs.api.InputTextEdit;

public class DeliveryShippingDetailsFragment extends BaseFragment {
    /**
     * Accessor over this page's data. It is null until onActivityCreated, so the picker listeners
     * and saveFormData rely on that call having run.
     */
    private DeliveryBundle bundleDelivery;
    /**
     * Preset description from the arguments; onActivityCreated writes it into the bundle before
     * showing it in descriptionInput.
     */
    private String deliveryDesc;
    /**
     * Definition from the arguments: its dependent ads feed the delivery type and ad choices, and
     * its service options feed the box opening choice.
     */
    private NewDeliveryDefinition deliveryDefinition;

    // views
    private NumberPicker noOfPacksPicker;
    private NumberPicker weightPicker;
    private InputTextEdit descriptionInput;
    private InputSpinner deliveryTypeSpinner;
    private InputSpinner adIdSpinner;
    private InputSpinner boxOpeningSpinner;

    /**
     * Only requires a value; validateForm applies it to the box opening spinner.
     */
    private static StringCompositeValidator createDefaultValidator() {
        final ValidatorBuilder validatorBuilder = new ValidatorBuilder();
        validatorBuilder.setRequired(true);
        return validatorBuilder.build();
    }

    /**
     * Description rule: required, withNumber, and a length between the two integer resources read
     * here.
     */
    private static StringCompositeValidator createDescriptionValidator(Context context) {
        final Resources resources = context.getResources();
        int minLength = resources.getInteger(R.integer.delivery_description_min);
        int maxLength = resources.getInteger(R.integer.delivery_description_max);

        final ValidatorBuilder validatorBuilder = new ValidatorBuilder();
        validatorBuilder.setRequired(true);
        validatorBuilder.withNumber();
        validatorBuilder.setMinLength(minLength);
        validatorBuilder.setMaxLength(maxLength);
        return validatorBuilder.build();
    }

    /**
     * Compares the ad spinner's current value with the ids of the definition's dependent ads and
     * returns the first match, or null when the list is null or nothing matches. For example,
     * value A2 with ads A1, A2 yields the second ad.
     */
    private AdDelivery findSelectedAd() {
        final String adId = adIdSpinner.getValue();
        List<AdDelivery> dependandAds = deliveryDefinition.getDependandAds();
        if (dependandAds != null) {
            for (AdDelivery adDelivery : dependandAds) {
                if (adDelivery.getId().equals(adId)) {
                    return adDelivery;
                }
            }
        }

        return null;
    }

    /**
     * Copies the chosen ad's title into the description; with no matching ad the description is
     * left as it was.
     */
    private void setTitleFromSelectedAd() {
        final AdDelivery selectedAd = findSelectedAd();
        if (selectedAd != null) {
            descriptionInput.setValue(selectedAd.getTitle());
        }
    }

    /**
     * For type_for_ad it shows the ad spinner, rebuilds its field from the definition and bundle,
     * attaches the change listener and prefills the description. Any other type only hides the ad
     * spinner and keeps its last value, which saveFormData still copies.
     */
    private void onDeliveryTypeChanged(String shipmentType) {
        if ("type_for_ad".equals(shipmentType)) {
            adIdSpinner.setVisibility(View.VISIBLE);
            final ValueApiParameterField parameterField = buildAdIdField();
            adIdSpinner.setParameterField(parameterField);
            adIdSpinner.setOnParameterChangedListener(this::onAdFieldChanged);

            // Runs at once so the description matches the ad buildAdIdField preselected, not only
            // after the user picks another ad.
            setTitleFromSelectedAd();
        } else {
            ViewUtils.hide(adIdSpinner);
        }
    }

    private void onAdFieldChanged(ApiParameterField apiParameterField) {
        setTitleFromSelectedAd();
    }

    /**
     * Writes each change straight into the page data, so the value is stored even before
     * saveFormData runs.
     */
    private void onNoOfPacksChanged(NumberPicker numberPicker, int oldValue, int newValue) {
        bundleDelivery.setNoOfPacks(newValue);
    }

    private void onWeightChanged(NumberPicker numberPicker, int oldValue, int newValue) {
        bundleDelivery.setWeight(newValue);
    }

    /**
     * Reads the spinner's value rather than the passed field, then reuses onDeliveryTypeChanged.
     */
    private void onDeliveryTypeSelected(ApiParameterField apiParameterField) {
        onDeliveryTypeChanged(deliveryTypeSpinner.getValue());
    }

    /**
     * Relies on createInstance having attached an arguments Bundle; the keys written here must
     * match those onCreate reads.
     */
    public static DeliveryShippingDetailsFragment newInstance(NewDeliveryDefinition definition,
                                                              String pageId, String deliveryDesc) {

        DeliveryShippingDetailsFragment fragment = BaseFragment.createInstance(DeliveryShippingDetailsFragment.class, pageId);
        fragment.getArguments().putParcelable("delivery_definition", definition);
        fragment.getArguments().putString("delivery_desc", deliveryDesc);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deliveryDefinition = getArguments().getParcelable("delivery_definition");
            deliveryDesc = getArguments().getString("delivery_desc");
        }
    }

    /**
     * Lists every dependent ad as a title/id pair and preselects an id: the stored ad id if
     * non-empty, else the first ad's id, else null. For example, ads A1, A2 with nothing stored
     * select A1, and a stored A2 selects A2.
     */
    private ValueApiParameterField buildAdIdField() {
        ParameterModel parameterModel = new ParameterModel();

        List<ValueModel> values = new ArrayList<>();
        List<AdDelivery> dependandAds = deliveryDefinition.getDependandAds();
        String adId = null;
        if (dependandAds != null) {
            if (!dependandAds.isEmpty()) {
                adId = dependandAds.get(0).getId();
            }
            for (AdDelivery myAds : dependandAds) {
                values.add(new ValueModel(myAds.getTitle(), myAds.getId()));
            }
        }

        parameterModel.setValues(values);

        parameterModel.setLabel(getString(R.string.delivery_shipment_chosen_ad));
        ValueApiParameterField field = new ValueApiParameterField("", parameterModel, new Option());
        String value = adId;
        if (!TextUtils.isEmpty(bundleDelivery.getDeliveryAdId())) {
            value = bundleDelivery.getDeliveryAdId();
        }
        field.setValue(value);

        return field;
    }

    /**
     * type_independent is always offered; type_for_ad only when the definition has at least one
     * dependent ad. The selection comes from the bundle, which defaults to type_independent.
     */
    private ValueApiParameterField buildDeliveryTypeField() {
        ParameterModel parameterModel = new ParameterModel();

        List<ValueModel> values = new ArrayList<>();
        values.add(new ValueModel(getString(R.string.delivery_shipment_type_independent), "type_independent"));
        List<AdDelivery> dependandAds = deliveryDefinition.getDependandAds();
        if (dependandAds != null && !dependandAds.isEmpty()) {
            values.add(new ValueModel(getString(R.string.delivery_shipment_choose_from_ad), "type_for_ad"));
        }

        parameterModel.setValues(values);

        parameterModel.setLabel(getString(R.string.delivery_shipment_type));
        ValueApiParameterField field = new ValueApiParameterField("", parameterModel, new Option());
        field.setValue(bundleDelivery.getDeliveryType());

        return field;
    }

    /**
     * Offers one choice per service option. The preselected value is the stored box opening if
     * non-empty, else the value of the last option flagged default, else null. For example,
     * options X (default) and Y with nothing stored select X.
     */
    private ValueApiParameterField buildServiceTypeField() {
        ParameterModel parameterModel = new ParameterModel();

        String defaultValue = null;
        List<ValueModel> values = new ArrayList<>();
        for (ServicesParamDefinition opt : deliveryDefinition.getServicesOptionDefinitions()) {
            values.add(new ValueModel(opt.getLabel(), opt.getValue()));
            if (opt.isDefault()) {
                defaultValue = opt.getValue();
            }
        }

        parameterModel.setValues(values);
        parameterModel.setLabel(getString(R.string.delivery_service_type));
        ValueApiParameterField field = new ValueApiParameterField("", parameterModel, new Option());

        String value = defaultValue;
        if (!TextUtils.isEmpty(bundleDelivery.getBoxOpening())) {
            value = bundleDelivery.getBoxOpening();
        }

        field.setValue(value);

        return field;
    }

    /**
     * Fixed ranges: packs 1 to 5 here, weight 1 to 50 below. The start value comes from the
     * bundle, which defaults both to 1.
     */
    private void setNoOfPacksRange(int def) {
        setPickerRangeAndValue(noOfPacksPicker, 1, 5, def);
    }

    private void setWeightRange(int def) {
        setPickerRangeAndValue(weightPicker, 1, 50, def);
    }

    private void setPickerRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    /**
     * Sets the range before the value, so the value is applied within the new bounds.
     */
    private void setPickerRangeAndValue(NumberPicker picker, int min, int max, int value) {
        setPickerRange(picker, min, max);
        picker.setValue(value);
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {

        // Only inflates and looks up views; onActivityCreated fills them once the bundle exists.
        View contentView = inflater.inflate(R.layout.fragment_delivery_shipping_details, container, false);
        deliveryTypeSpinner = (InputSpinner) contentView.findViewById(R.id.input_spinner_delivery_type);
        adIdSpinner = (InputSpinner) contentView.findViewById(R.id.input_spinner_delivery_ad_id);
        boxOpeningSpinner = (InputSpinner) contentView.findViewById(R.id.input_spinner_delivery_box_opening);
        descriptionInput = (InputTextEdit) contentView.findViewById(R.id.input_text_description);
        noOfPacksPicker = (NumberPicker) contentView.findViewById(R.id.picker_no_of_packs);
        weightPicker = (NumberPicker) contentView.findViewById(R.id.picker_weight);

        return contentView;
    }

    @Override
    public void saveFormData(Bundle outState) {
        // outState is not used, because every value goes into the page data through the bundle.
        // Both the ad id and the matching ad object are stored; the object is null when the id
        // matches no ad.
        bundleDelivery.setDeliveryType(deliveryTypeSpinner.getValue());
        bundleDelivery.setDeliveryAdId(adIdSpinner.getValue());
        bundleDelivery.setDeliveryAd(findSelectedAd());
        bundleDelivery.setBoxOpening(boxOpeningSpinner.getValue());
        bundleDelivery.setDescription(descriptionInput.getValue());
        bundleDelivery.setNoOfPacks(noOfPacksPicker.getValue());
        bundleDelivery.setWeight(weightPicker.getValue());
    }

    @Override
    public boolean validateForm() {
        // Saves first, so the page data reflects the form even when validation fails.
        saveFormData(getPage().getData());
        // Trims before validating, so leading or trailing spaces don't count toward the length
        // limits.
        descriptionInput.setValue(descriptionInput.getValue().trim());
        boolean result = boxOpeningSpinner.validateWith(createDefaultValidator());
        // Uses &= instead of && so the description is validated even when the spinner check has
        // already failed.
        result &= descriptionInput.validate(true);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bundle is created only here, so nothing that touches bundleDelivery may run before
        // this call.
        bundleDelivery = new DeliveryBundle(getPage());
        bundleDelivery.setDescription(deliveryDesc);
        descriptionInput.setValue(bundleDelivery.getDescription());
        descriptionInput.setValidator(createDescriptionValidator(getContext()));

        // Pickers get their range and stored value before their listeners are attached.
        setNoOfPacksRange(bundleDelivery.getNoOfPacks());
        setWeightRange(bundleDelivery.getWeight());

        noOfPacksPicker.setOnValueChangedListener(this::onNoOfPacksChanged);
        weightPicker.setOnValueChangedListener(this::onWeightChanged);

        // input listeners
        final ValueApiParameterField deliveryTypeField = buildDeliveryTypeField();
        // The explicit onDeliveryTypeChanged call below sets the ad spinner's initial state from
        // the preselected type, without waiting for a user change.
        deliveryTypeSpinner.setOnParameterChangedListener(this::onDeliveryTypeSelected);
        deliveryTypeSpinner.setParameterField(deliveryTypeField);
        onDeliveryTypeChanged(deliveryTypeField.getValue());

        // The box opening spinner has no change listener; its value is read only by saveFormData
        // and validateForm.
        final ValueApiParameterField serviceTypeField = buildServiceTypeField();
        boxOpeningSpinner.setParameterField(serviceTypeField);
    }
}
