/*
 * A LinearLayout base for legacy labeled inputs. It inflates its base layout into itself, binds
 * the title, error, message, clear-button and suggestion views, and offers setters for their text
 * and visibility. Constructors that take attributes read the icon and clearable flag before
 * inflating. Clears, enable or disable changes and validation outcomes go to single listener
 * slots, each a no-op when unset, while validation requests fan out to a list.
 */
package pl.velvolin.widgets.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.gemius.sdk.R;

import java.util.ArrayList;

import builder.StringCompositeValidator;

import pl.norravia.android.util.ViewUtils;
import pl.norravia.resources.StyleableAttrs;
import pl.velvolin.widgets.inputs.listeners.OnClearListener;
import pl.velvolin.widgets.inputs.listeners.ValidationListener;

@Deprecated
public class GenericInputBase extends LinearLayout {
    protected View clearButton;
    protected Drawable icon;
    protected ImageView iconView;
    protected TextView messageView;
    protected boolean readOnly;
    protected LinearLayout suggestionContainer;
    protected TextView titleView;
    protected TextView errorView;
    /**
     * Defaults to true, so the clear button can show unless attributes or setIsClearable turn it
     * off.
     */
    protected boolean clearable = true;
    protected boolean showSuffix = true;
    /**
     * Starts empty and non-null; notifyValidators walks it in insertion order.
     */
    protected ArrayList<ValidationListener> validationListeners = new ArrayList<>();
    protected StringCompositeValidator validator;
    protected String fieldTitle;
    protected OnClearListener clearListener;
    protected ValidationResultListener validationResultListener;
    protected StatusChangeListener statusChangeListener;

    /**
     * Fired through notifyEnabled and notifyDisabled. Only one listener is held, and setting
     * another replaces it.
     */
    public interface StatusChangeListener {
        void onEnabled();

        void onDisabled();
    }

    /**
     * Fired through notifyValid and notifyInvalid, or through the markValid and markInvalid
     * forwarders. Only one listener is held at a time.
     */
    public interface ValidationResultListener {
        void onValid();

        void onInvalid();
    }

    public GenericInputBase(Context context) {
        super(context);
        initView();
    }

    /**
     * Must run after inflation, since every lookup searches this view's children. The clear button
     * is optional; when present, its clicks reach notifyClear.
     */
    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.title);
        this.errorView = (TextView) findViewById(com.sirmamobile.prodavalnik.R.id.errorMsg);
        this.messageView = (TextView) findViewById(com.facebook.login.R.id.message);
        this.clearButton = findViewById(com.sirmamobile.prodavalnik.R.id.iconClear);
        View view = this.clearButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    GenericInputBase.this.onClearClicked(view2);
                }
            });
        }
        this.suggestionContainer = (LinearLayout) findViewById(com.sirmamobile.prodavalnik.R.id.suggestionContainer);
        ViewUtils.hide(this.suggestionContainer);
    }

    private void initView() {
        // With attachToRoot set to true, the layout's children go straight into this LinearLayout,
        // which is what lets bindViews find them.
        LayoutInflater.from(getContext()).inflate(getBaseLayout(), this, true);
        bindViews();
    }

    /**
     * Reads StyleableAttrs.attrsGroupC by index: 2 is the icon and 0 the clearable flag. An
     * absent attribute leaves the field default in place (icon null, clearable true). This runs
     * before initView, so no views exist yet.
     */
    private void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attrsGroupC, 0, 0);
        if (obtainStyledAttributes.hasValue(2)) {
            this.icon = obtainStyledAttributes.getDrawable(2);
        }
        if (obtainStyledAttributes.hasValue(6)) {
            obtainStyledAttributes.getBoolean(6, false);
        }
        if (obtainStyledAttributes.hasValue(0)) {
            this.clearable = obtainStyledAttributes.getBoolean(0, false);
        }
        obtainStyledAttributes.recycle();
    }

    private void onClearClicked(View view) {
        notifyClear();
    }

    /**
     * Calls onValidationRequested on each listener in list order; an empty list does nothing.
     */
    protected void notifyValidators() {
        ArrayList<ValidationListener> arrayList = this.validationListeners;
        if (arrayList != null && !arrayList.isEmpty()) {
            for (ValidationListener listener : this.validationListeners) {
                listener.onValidationRequested();
            }
        }
    }

    public GenericInputBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read first, so the icon and clearable flag are set before the views are
        // inflated.
        loadAttributes(context, attributeSet);
        initView();
    }

    public GenericInputBase(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        loadAttributes(context, attributeSet);
        initView();
    }

    /**
     * Called from the constructor through initView, so an override runs before the subclass's own
     * field initializers and constructor body.
     */
    protected int getBaseLayout() {
        return com.sirmamobile.prodavalnik.R.layout.widget_input_base_legacy;
    }

    protected String getLabel() {
        return "";
    }

    /**
     * Returns null unless a subclass overrides it; for example, InputCheckbox returns "1" or "".
     */
    public String getValue() {
        return null;
    }

    /**
     * Does nothing when there is no icon. Otherwise it shows iconView and, if that view is bound,
     * sets the drawable.
     */
    protected void showIcon() {
        if (this.icon != null) {
            ViewUtils.show(this.iconView);
            ImageView imageView = this.iconView;
            if (imageView != null) {
                imageView.setImageDrawable(this.icon);
            }
        }
    }

    public void hideWidget() {
        ViewUtils.hide(this);
    }

    /**
     * Looks the contents view up on every call. The layout must contain it, or setContents throws
     * NullPointerException.
     */
    protected ViewGroup getContentsContainer() {
        return (ViewGroup) findViewById(com.sirmamobile.prodavalnik.R.id.contents);
    }

    /**
     * Returns the displayed error text. setError stores it after HTML parsing, so any tags are
     * stripped; the result is "" after clearError.
     */
    public String getError() {
        return this.errorView.getText().toString();
    }

    public void hideClearButton() {
        ViewUtils.hide(this.clearButton);
    }

    public void clearError() {
        // Clearing the text also makes hasError() return false.
        this.errorView.setText("");
        this.errorView.setVisibility(View.GONE);
    }

    public void hideTitle() {
        this.titleView.setVisibility(View.GONE);
    }

    /**
     * True exactly when the error view holds non-empty text, for example after setError("Too
     * short").
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(this.errorView.getText().toString());
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public boolean isVisibleWidget() {
        // INVISIBLE and GONE both count as not visible.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when no clear listener is set; clear-button clicks also reach this method.
     */
    public void notifyClear() {
        OnClearListener onClearListener = this.clearListener;
        if (onClearListener != null) {
            onClearListener.onClear();
        }
    }

    public void notifyDisabled() {
        StatusChangeListener statusChangeListener = this.statusChangeListener;
        if (statusChangeListener != null) {
            statusChangeListener.onDisabled();
        }
    }

    public void notifyEnabled() {
        StatusChangeListener statusChangeListener = this.statusChangeListener;
        if (statusChangeListener != null) {
            statusChangeListener.onEnabled();
        }
    }

    public void markValid() {
        notifyValid();
    }

    public void markInvalid() {
        notifyInvalid();
    }

    public void notifyValid() {
        ValidationResultListener validationResultListener = this.validationResultListener;
        if (validationResultListener != null) {
            validationResultListener.onValid();
        }
    }

    public void notifyInvalid() {
        ValidationResultListener validationResultListener = this.validationResultListener;
        if (validationResultListener != null) {
            validationResultListener.onInvalid();
        }
    }

    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    public void showClearButton() {
        ViewUtils.show(this.clearButton);
    }

    /**
     * Only ever shows the button. When clearable is false or the input is read-only, it leaves the
     * visibility as it is.
     */
    public void updateClearButton() {
        if (this.clearable && !isReadOnly()) {
            showClearButton();
        }
    }

    /**
     * Inserts at index 0, so a later call places its view ahead of earlier ones: adding A and then
     * B gives B, A.
     */
    public void setContents(View view) {
        getContentsContainer().addView(view, 0);
    }

    /**
     * Stores the title for subclasses and sets the title text without changing its visibility,
     * unlike updateTitle.
     */
    public void setFieldTitle(String str) {
        this.fieldTitle = str;
        this.titleView.setText(str);
    }

    public void setIsClearable(boolean clearable) {
        this.clearable = clearable;
        // Hiding first and then re-evaluating makes the final state match the flag: clearable
        // false or read-only leaves the button hidden.
        hideClearButton();
        updateClearButton();
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.clearListener = onClearListener;
    }

    /**
     * Does not refresh the clear button; call updateClearButton afterwards for the change to show.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setStatusChangeInterface(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public void setValidationResultInterface(ValidationResultListener validationResultListener) {
        this.validationResultListener = validationResultListener;
    }

    /**
     * Null or empty input clears and hides the error instead of showing a blank one.
     */
    public void setError(String str) {
        if (TextUtils.isEmpty(str)) {
            clearError();
            return;
        }
        // Uses legacy HTML mode, so markup such as <b> renders as styled text.
        this.errorView.setText(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ViewUtils.show(this.errorView);
    }

    public void setMessage(String str) {
        this.messageView.setText(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY));
        this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        this.messageView.setVisibility(View.VISIBLE);
    }

    public void updateTitle(String str) {
        this.titleView.setText(str);
        // An empty or null title hides the title view; any other text shows it.
        this.titleView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignores its argument here; subclasses that hold a value override it.
     */
    public void setValue(String str) {
    }
}
