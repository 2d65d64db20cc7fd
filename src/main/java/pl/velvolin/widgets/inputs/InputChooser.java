/*
 * A deprecated form input that shows its chosen value as text on a button inside a text-input
 * layout. Tapping the button opens a chooser, and the layout's end icon offers a clear action. The
 * state comes from a ParameterField: setParameterField and setStateBaseOnField pick the button
 * text, text colour, title and clear icon from the field's display value, its range map or its raw
 * value. showClearButton and hideClearButton switch the end icon between a choose action and a
 * clear action, and both post that change to the layout's queue. Construction inflates the layout
 * and binds the views before any attribute is read, because setFieldIcon needs the button.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.syletia.posting.ParameterField;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.resources.StyleableAttrs;
import pl.velvolin.data.fields.RangeParameterField;
import pl.velvolin.data.parameters.DisplayValues;

@Deprecated
public class InputChooser extends InputBase {

    protected TextInputLayout inputLayout;
    protected TextView chooserButton;
    /**
     * Optional listener, run before notifyDisabled whenever the chooser button is tapped; it may
     * stay null.
     */
    protected View.OnClickListener clickListener;

    public InputChooser(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates against the contents container with attachToRoot false, so the container's layout
     * parameters apply while setContents does the attaching.
     */
    private void inflateContents(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_input_chooser,
                getContentsContainer(),
                false);

        setContents(contentView);
    }

    private void clickChooserButton(View view) {
        chooserButton.performClick();
    }

    /**
     * End icon in choose mode: a tap is forwarded to the chooser button, so it acts like tapping
     * the button itself.
     */
    private void bindChooseIcon(){
        inputLayout.setEndIconOnClickListener(this::clickChooserButton);
        inputLayout.setEndIconActivated(false);
    }

    private void onClearIconClick(View view) {
        notifyClear();
    }

    /**
     * End icon in clear mode: a tap resets the field through notifyClear, and the icon is marked
     * activated.
     */
    private void bindClearIcon(){
        inputLayout.setEndIconOnClickListener(this::onClearIconClick);
        inputLayout.setEndIconActivated(true);
    }

    private void loadAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.attrsGroupC, 0, 0);

        // index 2 holds the field icon drawable
        if(a.hasValue(2)){
            setFieldIcon(a.getDrawable(2));
        }

        a.recycle();
    }

    private void bindViews(){
        inputLayout = (TextInputLayout) findViewById(R.id.chooserLayout);
        chooserButton = (TextView) findViewById(R.id.chooserBtn);

        // The button's handler is onClearClicked, which runs the external listener and then
        // notifyDisabled; it clears nothing.
        chooserButton.setOnClickListener(this::onClearClicked);
    }

    private void initView() {
        inflateContents();
        bindViews();
        // When no field is set yet, showIcon ends in setValue(""), which shows the generic choose
        // text in the hint colour.
        showIcon();
    }

    private void onClearClicked(View view) {
        if(clickListener != null){
            clickListener.onClick(view);
        }
        notifyDisabled();
    }

    /**
     * Sets the start icon only when one is held, then reapplies the current value so the text,
     * colour, title and clear icon match the field.
     */
    @Override
    protected void showIcon(){
        if(icon != null){
            inputLayout.setStartIconDrawable(icon);
        }
        setValue(getValue());
    }

    @Override
    public String getValue(){
        return parameterField != null ? parameterField.getValue() : "";
    }

    @Override
    public void hideClearButton() {
        // Posting defers the rebinding until the layout's message queue runs it, so it happens
        // after messages already queued.
        inputLayout.post(() -> bindChooseIcon());
    }

    @Override
    public void hideTitle() {
        super.hideTitle();
        setTextColorToHint();
    }

    /**
     * Requires a non-null field. The field's value and display value are emptied before
     * setValue(""), so later reads through getValue also return empty. The base notification comes
     * last, after the view already shows the cleared state.
     */
    @Override
    public void notifyClear() {
        parameterField.setValue("");
        parameterField.setDisplayValue("");
        setValue("");

        hideClearButton();
        hideTitle();
        super.notifyClear();
    }

    @Override
    public boolean performClick() {
        // The chooser button is clicked only when the base click returns false, because || stops
        // at the first true.
        return super.performClick() || chooserButton.performClick();
    }

    @Override
    public void showClearButton() {
        inputLayout.post(() -> bindClearIcon());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces only the start drawable and keeps the top, end and bottom drawables already on the
     * button.
     */
    public void setFieldIcon(Drawable drawable) {
        Drawable[] drawables = chooserButton.getCompoundDrawablesRelative();

        chooserButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,
                drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setParameterField(ParameterField parameterField) {
        super.setParameterField(parameterField);
        setStateBaseOnField(parameterField);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        chooserButton.setEnabled(!readOnly);
        inputLayout.setEnabled(!readOnly);
        inputLayout.setEndIconActivated(!readOnly);
    }

    /**
     * Chooses among four display states. Example: a RangeParameterField with an empty display
     * value whose map decodes to non-empty text shows that text directly in the normal colour; if
     * the map decodes to an empty string, only the title is hidden.
     */
    public void setStateBaseOnField(ParameterField field){

        if (!TextUtils.isEmpty(field.getDisplayValue())) {
            setValue(field.getDisplayValue());
            clearError();
        } else if (field instanceof RangeParameterField) {
            String rangeIntoText = DisplayValues.decodeFromTo(getContext(), ((RangeParameterField) field).getHashMapValue());
            if (rangeIntoText.length() > 0) {
                chooserButton.setText(rangeIntoText);
                setTextColorToNormal();
                updateClearButton();
                updateTitle(getLabel());
            } else {
                hideTitle();
            }
        } else if (TextUtils.isEmpty(field.getValue()) && !field.getKey().equals("category_id")) {
            hideTitle();
            setTextColorToHint();
        } else {
            setTextColorToNormal();
        }

        // The clear icon is shown only for a field with a display value; nothing here hides it
        // otherwise.
        if (clearable && !readOnly && !TextUtils.isEmpty(field.getDisplayValue())) {
            showClearButton();
        }
    }

    public void setTextColorResource(int resId){
        chooserButton.setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setTextColorToHint(){
        setTextColorResource(R.color.olx_grey5_opaque);
    }

    public void setTextColorToNormal(){
        setTextColorResource(R.color.olx_charcoal);
    }

    /**
     * The argument only chooses between the empty and the non-empty branch: a non-empty value
     * shows the field's display value, not the argument. An empty value shows the field's label
     * when one exists, and otherwise the generic choose text.
     */
    @Override
    public void setValue(String value) {
        boolean isEmpty = TextUtils.isEmpty(value);

        chooserButton.setText(isEmpty ?
                parameterField != null && parameterField.getLabel() != null ?
                        getLabel() :
                        getContext().getString(R.string.choose) :
                parameterField.getDisplayValue());

        if(!isEmpty){
            updateTitle(getLabel());
            updateClearButton();
            setTextColorToNormal();
        } else {
            setTextColorToHint();
            
            hideClearButton();
            // A category_id field keeps its title even while empty; other empty fields hide it.
            if (parameterField != null && "category_id".equals(parameterField.getKey())) {
                updateTitle(getLabel());
            } else {
                hideTitle();
            }
        }

        // notifyInvalid runs only after a non-empty value has been applied.
        if (!isEmpty) {
            notifyInvalid();
        }
    }

    /**
     * initView must run before loadAttributes, because a field icon from the attributes is set on
     * the chooser button that initView binds.
     */
    public InputChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        loadAttributes(context, attrs);
    }

    public InputChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        loadAttributes(context, attrs);
    }
}
