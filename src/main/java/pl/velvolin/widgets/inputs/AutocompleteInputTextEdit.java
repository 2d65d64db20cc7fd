/*
 * Replaces the base editor with the autocomplete edit-text layout, indents it, stores it as
 * editText and adds it at the front of the contents container.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.sirmamobile.prodavalnik.R;

@Deprecated
public class AutocompleteInputTextEdit extends InputTextEdit {
    public AutocompleteInputTextEdit(Context context) {
        super(context);
    }

    public AutocompleteInputTextEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AutocompleteInputTextEdit(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void inflateEditText() {
        // Inflated with no parent, so the layout root's layout parameters are dropped; setContents
        // attaches the view.
        EditText autoCompleteTextView = (EditText) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.widget_input_autocomplete_textedit, null);
        // Only the left padding changes, to the grid dimension in pixels; the other three sides
        // keep the layout's values.
        autoCompleteTextView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.olx_grid_12), autoCompleteTextView.getPaddingTop(), autoCompleteTextView.getPaddingRight(), autoCompleteTextView.getPaddingBottom());
        this.editText = autoCompleteTextView;
        setContents(autoCompleteTextView);
    }

    @Override
    public EditText getView() {
        return this.editText;
    }
}
