/*
 * A deprecated form input that picks one value from a spinner with a hint. Options arrive as an
 * ordered key list plus a map from each key to its display text. bindAdapter turns them into
 * display texts in key order and builds a fresh adapter each time, and getValue maps the selected
 * text back to its key. Values set in code select by key and skip the validator notification that
 * a user's selection triggers, through the notifyOnSelect flag shared with the selection listener.
 * Gaining focus reports the input as disabled, and losing focus reports it as enabled.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.syletia.posting.ParameterField;
import com.sirmamobile.prodavalnik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pl.norravia.resources.StyleableAttrs;
import pl.velvolin.adapters.hint.HintArrayAdapter;
import pl.velvolin.data.fields.ValueParameterField;
import pl.velvolin.data.parameters.ValueValues;
import pl.velvolin.widgets.SpinnerWithHint;

@Deprecated
public class InputSpinner extends InputBase {

    protected HintArrayAdapter adapter;
    protected SpinnerWithHint spinner;
    /**
     * Maps each option key to the text shown for it; null until options are supplied.
     */
    protected Map<String,String> valueMap;
    /**
     * Fixes the order in which options appear.
     */
    protected List<String> keys;
    /**
     * Display texts in key order, rebuilt by rebuildValues; position i here is spinner position i.
     */
    protected List<String> values;
    /**
     * Cleared just before a programmatic selection so the listener skips notifyValidators once;
     * the listener sets it back to true.
     */
    protected boolean notifyOnSelect = true;

    public InputSpinner(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflated without a parent, so no container supplies layout parameters to the root;
     * setContents places it.
     */
    private void inflateContents(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_input_spinner,
                null);

        setContents(contentView);
    }

    private void onFocusChanged(View v, boolean hasFocus){
        if(hasFocus){
            notifyDisabled();
        }else{
            notifyEnabled();
        }
    }

    /**
     * Builds one display text per key, in order. For example, keys [a, b] with the map {a: Red, b:
     * Blue} give [Red, Blue]. With no map the list stays empty and the spinner has no options.
     */
    private void rebuildValues(){
        values = new ArrayList<>();

        if(valueMap != null){
            for (String key : keys) {
                values.add(valueMap.get(key));
            }
        }
    }

    private void loadAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.attrsGroupF, 0, 0);

        // index 0 holds the clearable flag
        if(a.hasValue(0)){
            clearable = a.getBoolean(0, false);
        }

        a.recycle();
    }

    private void bindViews(){
        spinner = (SpinnerWithHint)findViewById(R.id.spinner);
        // showIcon runs here, so the first adapter is built before any options exist.
        showIcon();
    }

    private void initView() {
        inflateContents();
        bindViews();
    }

    /**
     * Linear search that returns the first key whose value equals the given one, in the map's
     * iteration order, or null when none matches. Duplicate display texts therefore resolve to
     * whichever key the map yields first.
     */
    public <T, E> T findKeyByValue(Map<T,E> map, E value){
        for(Map.Entry<T,E> entry: map.entrySet()){
            if(value.equals(entry.getValue())){
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Each call replaces the adapter and listeners and recomputes values from the current keys and
     * map. The hint is the label, or the generic choose text when the label is empty.
     */
    protected void bindAdapter(){
        rebuildValues();
        adapter = new HintArrayAdapter(getContext(), values,
                android.R.layout.simple_spinner_item, spinner);

        adapter.setDropDownViewResource(com.facebook.login.R.layout.support_simple_spinner_dropdown_item);

        String label = getLabel();

        spinner.setAdapter(adapter);
        spinner.setHint(TextUtils.isEmpty(label) ? getResources().getString(R.string.choose) : label);
        // A user's selection validates, refreshes the clear icon and notifies validators; a
        // programmatic one skips only the notification, and the flag is reset either way.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                validate(true);
                updateClearButton();
                if (notifyOnSelect) {
                    notifyValidators();
                }
                notifyOnSelect = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                validate(true);
            }
        });

        spinner.setOnFocusChangeListener(this::onFocusChanged);
    }

    @Override
    protected void showIcon(){
        super.showIcon();
        bindAdapter();
        // The title stays unset until a field is attached.
        updateTitle(parameterField == null ?
                null :
                getLabel());
    }

    @Override
    public String getValue(){
        // Returns "" when there is no map or no selection, and null when the selected text matches
        // no map entry.
        return valueMap != null && spinner.getSelectedItem() != null ?
                        findKeyByValue(valueMap, spinner.getSelectedItem().toString()) :
                        "";
    }

    @Override
    public void notifyClear() {
        // The adapter holding the current selection is replaced before the clear icon is hidden
        // and the base is notified.
        bindAdapter();
        hideClearButton();
        super.notifyClear();
    }

    /**
     * Stores the option order and texts, then rebuilds the spinner; keys must be non-null whenever
     * the map is.
     */
    public void setDataAndOrderAndPrepare(List<String> keys, Map<String, String> vals){
        this.valueMap = vals;
        this.keys = keys;

        bindAdapter();
    }

    @Override
    public void setParameterField(ParameterField parameterField) {
        super.setParameterField(parameterField);

        // Only a ValueParameterField with values loads options, and its stored value may hold
        // several keys joined by ';'.
        if (parameterField instanceof ValueParameterField) {
            ValueParameterField spinnerParameterField = (ValueParameterField) parameterField;

            if (spinnerParameterField.getValues() != null) {

                ValueValues values = spinnerParameterField.getValues();

                setDataAndOrderAndPrepare(values.keys, values.vals);

                if (parameterField.getValue() != null) {
                    // A value "a;b" becomes [a, b]; since each key is selected in turn, the
                    // spinner ends on b.
                    List<String> arrayValues = Arrays.asList(parameterField.getValue().split(";"));
                    setValue(arrayValues);
                }
            }
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if (readOnly) {
            spinner.setEnabled(false);
        } else {
            spinner.setEnabled(true);
        }
    }

    /**
     * Selects each key in order, so the last key that matches an option decides the final
     * selection; an empty list changes nothing.
     */
    public void setValue(List<String> values) {
        if (!values.isEmpty()) {
            for (String val: values) {
                setValue(val);
            }
        }

    }

    /**
     * loadAttributes only sets the clearable flag and touches no views, so it can run first and
     * the flag is set when initView builds the adapter.
     */
    public InputSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initView();
    }


    @Override
    public void setValue(String value){
        int index = -1;

        if(valueMap != null && values != null){
            String val = valueMap.get(value);

            if(val != null){
                index = values.indexOf(val);
            }
        }

        // selecting programmatically must not notify validators
        if(index >= 0 && index != spinner.getSelectedItemPosition()) {
            notifyOnSelect = false;
            spinner.setSelection(index);
        }
    }

    public InputSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        initView();
    }
}
