/*
 * Text input that keeps its value in an EditText rather than in the bound field: getValue and
 * setValue read and write the text directly. Every constructor runs initEditText after the
 * InputBase constructor. initEditText creates the EditText through inflateEditText, then attaches
 * the focus, editor-action and text listeners. Focus loss notifies disabled and runs the
 * validators. The keyboard's next action is passed to an optional OnNextActionListener. Typing
 * clears a shown error and toggles the clear button.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Map;

import pl.velvolin.widgets.inputs.validation.InputConstraintsKt;

/**
 * Text field bound to a ParameterField. The EditText sits in the contents container; focus loss
 * asks the validation listeners to validate, and the keyboard's next action goes to the
 * OnNextActionListener.
 */
@Deprecated
public class InputTextEdit extends InputBase {
    /**
     * Created by inflateEditText; a subclass that overrides it must assign this field, since
     * initEditText uses it right after.
     */
    protected EditText editText;
    private InputMethod inputType = InputMethod.NORMAL;
    private OnNextActionListener nextActionListener;

    public interface OnNextActionListener {
        void onNextAction();
    }

    public interface ValidationListener {
        void onValidityChanged(boolean valid);
    }

    public InputTextEdit(Context context) {
        super(context);
        initEditText();
    }

    public InputTextEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initEditText();
    }

    public InputTextEdit(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initEditText();
    }

    /**
     * Runs from initEditText during construction, so an override here runs before the subclass's
     * own field initialisers.
     */
    protected void inflateEditText() {
        this.editText = new EditText(getContext());
        // The field takes the row's free width, so an empty one is not a sliver beside the clear button.
        this.editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        setContents(this.editText);
    }

    private void initEditText() {
        inflateEditText();
        updateTitle(this.fieldTitle);
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus calls notifyEnabled; losing it calls notifyDisabled and then the
                // validators, so the input is checked once the user leaves it.
                if (hasFocus) {
                    notifyEnabled();
                } else {
                    notifyDisabled();
                    notifyValidators();
                }
            }
        });
        this.editText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT && this.nextActionListener != null) {
                this.nextActionListener.onNextAction();
            }
            // Returning false leaves the action unconsumed, so the EditText's default handling,
            // such as moving focus, still runs.
            return false;
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing removes a shown error; the clear button shows only while there is text.
                if (hasError()) {
                    clearError();
                }
                hideClearButton();
                if (!TextUtils.isEmpty(s)) {
                    updateClearButton();
                }
            }
        });
        // Starts hidden, since the new EditText is empty.
        hideClearButton();
    }

    @Override
    protected void applyValidators(Map<String, String> map) {
        super.applyValidators(map);
        // After the base class handles the validator map, the same map sets the EditText's own
        // constraints.
        InputConstraintsKt.setConstraintsFromValidator(this.editText, map);
    }

    public EditText getView() {
        return this.editText;
    }

    public InputMethod getInputType() {
        return this.inputType;
    }

    public void setInputType(InputMethod inputMethod) {
        this.inputType = inputMethod;
        // Stores the method for getInputType and applies it to the EditText.
        EditTextInputMethodKtKt.setInputMethod(this.editText, inputMethod);
    }

    public void setValidator(builder.StringCompositeValidator validator) {
        this.validator = validator;
    }

    public void setTextGravity(int gravity) {
        this.editText.setGravity(gravity);
    }

    public void setOnNextActionListener(OnNextActionListener listener) {
        this.nextActionListener = listener;
    }

    @Override
    public void notifyClear() {
        // setText runs the text watcher at once, hiding the clear button before the base class is
        // told.
        this.editText.setText("");
        super.notifyClear();
    }

    @Override
    public void setParameterField(com.syletia.posting.ParameterField parameterField) {
        super.setParameterField(parameterField);
        // Refreshes the title once super has bound the field.
        updateTitle(this.fieldTitle);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        this.editText.setEnabled(!readOnly);
    }

    @Override
    public String getValue() {
        return this.editText.getText().toString();
    }

    @Override
    public void setValue(String value) {
        // null is shown as empty text; the cursor then moves to the end of the new text.
        this.editText.setText(value == null ? "" : value);
        this.editText.setSelection(this.editText.getText().length());
    }
}
