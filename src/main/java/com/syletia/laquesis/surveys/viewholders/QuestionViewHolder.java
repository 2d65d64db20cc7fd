/*
 * Renders one survey question inside a recycled list row and turns user input into answer
 * callbacks plus validity signals. bind first sets the title and the required flag, then picks a
 * binder from the row's view type: radio, checkbox, or single- or multi-line text. Each binder
 * rebuilds its views, restores any saved answer from the answers map keyed by question id, reports
 * changes to the SurveyAnswerListener and calls onLoadingChanged with whether the question
 * currently counts as answered. setListener and setAnswers must be called before bind, because the
 * binders read both without null checks.
 */
package com.syletia.laquesis.surveys.viewholders;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.syletia.laquesis.common.Logger;
import com.syletia.laquesis.customviews.CheckBoxEditText;
import com.syletia.laquesis.customviews.RadioButtonEditText;
import com.syletia.laquesis.domain.entities.Options;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.surveys.ColorIds;
import com.syletia.laquesis.surveys.DrawableIds;
import com.syletia.laquesis.surveys.StringIds;
import com.syletia.laquesis.surveys.StyleIds;
import com.syletia.laquesis.surveys.ViewIds;
import com.syletia.laquesis.surveys.listeners.RefreshListener;
import com.syletia.laquesis.surveys.answers.SurveyAnswer;
import com.syletia.laquesis.surveys.utits.ViewHolderType;

import app.survey.listener.SurveyAnswerListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionViewHolder extends RecyclerView.ViewHolder {

    private SurveyAnswerListener listener;

    private TextView titleView;

    private TextView hintView;

    private RefreshListener validationListener;

    /**
     * Written only by bindTitle and read later by every text watcher and check handler, so it
     * reflects the question bound last.
     */
    private boolean required;

    private RadioGroup radioGroup;

    /**
     * Saved answers keyed by question id, supplied by setAnswers and only read in this class.
     */
    private Map<String, SurveyAnswer> answers;

    /**
     * Watcher currently attached to the shared text input; it outlives each binder so the next
     * text bind can detach it before refilling the field.
     */
    private TextWatcher textWatcher;

    public QuestionViewHolder(View view, RefreshListener validationListener) {
        super(view);
        titleView = view.findViewById(ViewIds.questionTitle);
        hintView = view.findViewById(ViewIds.questionHint);
        radioGroup = view.findViewById(ViewIds.optionsRadioGroup);
        this.validationListener = validationListener;
    }

    private void bindTitle(Questions questions, RecyclerView.ViewHolder holder) {
        String title = questions.getTitle();
        required = questions.isRequired();
        // Required questions get a space and the required-mark string appended after the title
        // text.
        String prefix = required ? " " + holder.itemView.getContext().getString(StringIds.requiredMark) : "";
        title += prefix;
        titleView.setText(title);
        // Cleared so a recycled row never shows the previous question's hint; only the radio and
        // checkbox binders set a new one.
        hintView.setText("");
    }

    private void bindAnswerType(Questions questions, RecyclerView.ViewHolder holder, ViewHolderType type) {
        // A view type that fromValue maps to null leaves the row with only its title bound.
        if (type == null) return;
        switch (type) {
            case RADIO:
                new RadioAnswerBinder(listener).bindRadios(questions, holder, false);
                hintView.setText(StringIds.singleChoiceHint);
                break;
            case CHECKBOX:
                new CheckBoxAnswerBinder(listener).bindCheckBoxes(questions, holder);
                hintView.setText(StringIds.multipleChoiceHint);
                break;
            case SINGLELINE_INPUT:
                new TextInputBinder(listener).bindTextInput(questions, holder, false);
                break;
            case MULTILINE_INPUT:
                new TextInputBinder(listener).bindTextInput(questions, holder, true);
                break;
        }
    }

    public void setListener(SurveyAnswerListener listener) {
        this.listener = listener;
    }

    public void setAnswers(Map<String, SurveyAnswer> answers) {
        this.answers = answers;
    }

    public void bind(final Questions questions, RecyclerView.ViewHolder holder) {
        bindTitle(questions, holder);
        // bindTitle must run first because the binders' validity checks read required, which it
        // sets.
        bindAnswerType(questions, holder, ViewHolderType.fromValue(getItemViewType()));
    }

    /**
     * Builds the radio options for one bind; a new instance is made per bind, so otherInput refers
     * only to the free-text row created in that bind, and the instance also watches that row's
     * text.
     */
    private class RadioAnswerBinder implements TextWatcher {

        SurveyAnswerListener listener;

        RadioButtonEditText otherInput;

        RadioAnswerBinder(SurveyAnswerListener listener) {
            this.listener = listener;
        }

        private void renderOptions(Questions questions, boolean required, Context context, LinearLayout layout) {
            addOptions(questions, required, context, layout);
        }

        /**
         * Clearing the group calls this with id -1: findViewById finds no child, indexOfChild
         * gives -1 and nothing is reported. For a regular option at child index 2, the listener
         * gets index 2 only if that button is checked, while the question is marked valid either
         * way.
         */
        private void  onRadioChecked(RadioGroup group, int id) {
            View radioButton = group.findViewById(id);
            // Get the index of the selected item
            int index = group.indexOfChild(radioButton);
            // Unchecks the "other" option when a regular option gets checked.
            if (otherInput != null && id != -1 && !(radioButton instanceof RadioButtonEditText)) {
                AppCompatRadioButton aux = (AppCompatRadioButton) radioButton;
                if (aux.isChecked()) {
                    otherInput.setChecked(false);
                }
            }
            if (index >= 0) {
                RadioButton radio = ((RadioButton) radioButton);
                if (radio.isChecked()) {
                    listener.onItemClick(radioButton, index, false);
                }
                validationListener.onLoadingChanged(true);
                Logger.d("SELECTED INDEX", String.valueOf(index));
            }
        }

        /**
         * Checking the other row clears every regular option in the group; that row is added last,
         * so childCount - 1 is its index, for example 3 with four options.
         */
        private void onOtherToggled(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    // Clean other options selection
                    radioGroup.clearCheck();
                }
                radioGroup.clearCheck();
                listener.onItemClick(
                        button,
                        (radioGroup.getChildCount() - 1),
                        true
                );
            }
        }

        /**
         * Installed before each option is added and restored, so the radioGroup.check call in
         * bindRadioButton passes through onRadioChecked and reports the saved choice to the
         * listener.
         */
        private void bindGroupListener() {
            radioGroup.setOnCheckedChangeListener((group, id) -> onRadioChecked(group, id));
        }

        /**
         * Options arrive in randomized order and the group is emptied first because the row is
         * reused. Only the last option can become the free-text row, and only when its id equals
         * getOtherId.
         */
        private void addOptions(Questions questions, boolean required, Context context, LinearLayout layout) {
            List<Options> options = questions.getRandomizedOptions();
            String otherHintText = questions.otherHintText();
            String otherId = questions.getOtherId();
            radioGroup.removeAllViews();
            for (int idx = 0; idx < options.size(); idx++) {
                Options option = options.get(idx);
                String value = option.getValue();
                boolean isOther = otherId != null && otherId.equals(option.getId());
                AppCompatRadioButton radioButton = new AppCompatRadioButton(
                        new ContextThemeWrapper(
                                context,
                                StyleIds.optionTheme
                        )
                );
                radioButton.setMaxLines(2);
                radioButton.setTextColor(context.getResources().getColor(ColorIds.optionText));
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setTag(option.getId());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                radioButton.setPadding(20, 40, 0, 40);
                // The first option takes the first background, the last takes the last one and the
                // rest the middle one; a lone option counts as first. First and middle options get
                // a -2 pixel bottom margin, so each overlaps the next by 2 pixels.
                if(idx == 0) {
                    radioButton.setBackgroundResource(DrawableIds.optionBackgroundFirst);
                    params.setMargins(0, 0, 0 , -2);
                } else if(idx == options.size() - 1) {
                    radioButton.setBackgroundResource(DrawableIds.optionBackgroundLast);
                } else {
                    radioButton.setBackgroundResource(DrawableIds.optionBackgroundMiddle);
                    params.setMargins(0, 0, 0 , -2);
                }
                radioButton.setLayoutParams(params);
                radioButton.setTextSize(16);
                radioButton.setText(value);
                // The last option, when it is the "other" option, gets a free-text input.
                if(idx == options.size() - 1 && isOther) {
                    otherInput = new RadioButtonEditText(new ContextThemeWrapper(context, StyleIds.optionTheme), otherHintText);
                    otherInput.setupRadioButton(value);
                    otherInput.editText.addTextChangedListener(this);
                    otherInput.setTag(option.getId());
                    otherInput.radioButton.setTag(option.getId());
                    radioGroup.addView(otherInput);
                    otherInput.setOnCheckChangedListener((button, isChecked) -> {
                        onOtherToggled(button, isChecked);
                    });
                    // A saved other answer checks the other row and clears the group so only it
                    // stays selected. Any saved answer's other text is copied into the field,
                    // which runs afterTextChanged because this binder was added as its watcher
                    // above.
                    SurveyAnswer currentAnswer = answers.get(questions.getId());
                    if (currentAnswer != null && currentAnswer.isOther()) {
                        otherInput.setChecked(true);
                        radioGroup.clearCheck();
                    } else {
                        otherInput.setChecked(false);
                    }
                    if (currentAnswer != null) {
                        otherInput.editText.setText(currentAnswer.getOtherValue());
                    }
                } else {
                    bindGroupListener();
                    // addView comes before bindRadioButton because RadioGroup gives id-less
                    // children a generated id as they are added, and the restore checks the button
                    // by that id.
                    radioGroup.addView(radioButton);
                    bindRadioButton(radioButton, questions, option);
                }
            }
        }

        private void bindRadios(Questions questions, RecyclerView.ViewHolder holder, boolean required) {
            LinearLayout linearLayout = holder.itemView.findViewById(ViewIds.radioLayout);
            Context context = holder.itemView.getContext();
            renderOptions(questions, required, context, linearLayout);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Only validity changes here: empty other text on a required question is reported as
         * invalid, any other text as valid.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            if (value.isEmpty() && required) {
                validationListener.onLoadingChanged(false);
            } else {
                validationListener.onLoadingChanged(true);
            }
        }
    }

    /**
     * Builds the checkbox options; the checks map created in bindOptions is shared by every
     * listener and restore call of that bind and holds the ids of the options counted as selected.
     */
    private class CheckBoxAnswerBinder implements TextWatcher {

        SurveyAnswerListener listener;

        CheckBoxEditText otherInput;

        public CheckBoxAnswerBinder(SurveyAnswerListener listener) {
            this.listener = listener;
        }

        private void bindOptions(Questions questions, RecyclerView.ViewHolder holder, LinearLayout checkBoxLayout) {
            List<Options> options = questions.getRandomizedOptions();
            Context context = holder.itemView.getContext();
            String otherId = questions.getOtherId();
            String otherHintText = questions.otherHintText();
            final Map<String, Boolean> checks = new HashMap<>();
            for (int idx = 0; idx < options.size(); idx++) {
                Options option = options.get(idx);
                String value = option.getValue();
                boolean isOther = otherId != null && otherId.equals(option.getId());
                AppCompatCheckBox checkBox = new AppCompatCheckBox(
                        new ContextThemeWrapper(
                                context,
                                StyleIds.optionTheme
                        )
                );
                checkBox.setText(value);
                checkBox.setMaxLines(2);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                // Ids are options.size() + idx, for example 3, 4 and 5 for three options, so each
                // checkbox in the row gets its own id.
                checkBox.setId(options.size() + idx);
                checkBox.setBackgroundResource(DrawableIds.optionBackgroundFirst);
                checkBox.setTag(option.getId());
                checkBox.setTextSize(14);
                checkBox.setTextColor(context.getResources().getColor(ColorIds.optionText));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                checkBox.setPadding(20, 40, 0, 40);
                // Restoring runs before bindCheckListener, so setting the saved checked state does
                // not reach onOptionToggled or the answer listener.
                bindCheckBox(checkBox, questions, option, checks);
                if(idx == 0) {
                    checkBox.setBackgroundResource(DrawableIds.optionBackgroundFirst);
                    params.setMargins(0, 0, 0 , -2);
                } else if(idx == options.size() - 1) {
                    checkBox.setBackgroundResource(DrawableIds.optionBackgroundLast);
                } else {
                    checkBox.setBackgroundResource(DrawableIds.optionBackgroundMiddle);
                    params.setMargins(0, 0, 0 , -2);
                }
                checkBox.setLayoutParams(params);
                // The last option, when it is the "other" option, gets a free-text input.
                if (idx == options.size() - 1 && isOther) {
                    otherInput = new CheckBoxEditText(new ContextThemeWrapper(context, StyleIds.optionTheme), otherHintText);
                    otherInput.setupCheckBox(value);
                    otherInput.checkBox.setTag(option.getId());
                    otherInput.editText.addTextChangedListener(this);
                    checkBoxLayout.addView(otherInput);
                    bindOtherListener(questions, checks);
                    bindOtherCheckBox(otherInput, questions, option, checks);
                } else {
                    bindCheckListener(questions, checks, checkBox);
                    checkBoxLayout.addView(checkBox);
                }
            }
        }

        /**
         * Matches the toggled button to an option by its visible text, not its tag, then toggles
         * that option id in checks: an absent id is added and a present one removed, whatever
         * isChecked says. Example: checking A gives {A}, unchecking A gives {}, and with required
         * set that second step reports invalid. Text that matches no option returns before any
         * validity update.
         */
        private void updateSelection(Questions questions, Map<String, Boolean> checks, CompoundButton button, boolean isChecked, boolean isCheckboxInput) {
            List<Options> options = questions.getOptions();
            String text = button.getText().toString();
            Options option = findOption(options, text);
            if (option == null) return;
            String tag = option.getId();
            if (!checks.containsKey(tag)) {
                checks.put(tag, isChecked);
            } else {
                checks.remove(tag);
            }
            if (checks.isEmpty() && required) {
                validationListener.onLoadingChanged(false);
            } else {
                validationListener.onLoadingChanged(true);
            }
        }

        /**
         * Selection state is updated before the listener hears of the change; the other row's
         * handler calls the two in the reverse order.
         */
        private void onOptionToggled(Questions questions, Map checks, CompoundButton button, boolean isChecked) {
            updateSelection(questions, checks, button, isChecked, false);
            listener.onCheckedChanged(button, isChecked, false);
        }

        private void bindCheckListener(Questions questions, Map<String, Boolean> checks, CheckBox checkBox) {
            checkBox.setOnCheckedChangeListener(
                    (button, isChecked) -> {
                        onOptionToggled(questions, checks, button, isChecked);
                    }
            );
        }

        private void bindOtherListener(Questions questions, Map<String, Boolean> checks) {
            if (otherInput != null) {
                otherInput.setOnCheckChangedListener(new CheckBoxEditText.OnCheckChangedListener() {
                    @Override
                    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onCheckedChanged(buttonView, isChecked, true);
                        updateSelection(questions, checks, buttonView, isChecked, true);
                    }
                });
            }
        }

        /**
         * Shows the checkbox area, hides the text field that this row layout also holds, and drops
         * the views left from the previous bind.
         */
        private void bindCheckBoxes(
                Questions questions, RecyclerView.ViewHolder holder) {
            LinearLayout checkBoxLayout = holder.itemView.findViewById(ViewIds.checkBoxLayout);
            checkBoxLayout.setVisibility(View.VISIBLE);
            EditText textInput = holder.itemView.findViewById(ViewIds.textInput);
            textInput.setVisibility(View.GONE);
            checkBoxLayout.removeAllViews();
            bindOptions( questions, holder, checkBoxLayout);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String changedValue = s.toString();
            listener.onTextAnswer(s.toString(), true);
            if (changedValue.isEmpty() && required) {
                validationListener.onLoadingChanged(false);
            } else {
                validationListener.onLoadingChanged(true);
            }
        }
    }

    /**
     * Binds the shared text field as a single- or multi-line input; the watcher is stored on the
     * outer holder because each bind creates a new binder.
     */
    private class TextInputBinder {

        SurveyAnswerListener listener;

        EditText input;

        public TextInputBinder(SurveyAnswerListener listener) {
            this.listener = listener;
        }

        private void addWatcher(EditText textInput) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit sends the whole current text with flag false, then validity
                    // follows the same empty-and-required rule as the other binders.
                    String value = s.toString();
                    listener.onTextAnswer(value, false);
                    if (value.isEmpty() && required) {
                        validationListener.onLoadingChanged(false);
                    } else {
                        validationListener.onLoadingChanged(true);
                    }
                }
            };
            textInput.addTextChangedListener(textWatcher);
        }

        private void bindTextInput(
                Questions questions,
                RecyclerView.ViewHolder holder,
                Boolean multiline) {
            LinearLayout textInputLayout =
                    holder.itemView.findViewById(ViewIds.textInputLayout);
            textInputLayout.setVisibility(View.VISIBLE);
            Context context = holder.itemView.getContext();
            input = holder.itemView.findViewById(ViewIds.textInput);
            // Single-line uses the short-message variation; multiline replaces it with the
            // multi-line flag, both under the text class.
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE;
            if (multiline) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            }
            input.setInputType(inputType);
            // The previous watcher is removed before fillTextInput, so restoring the saved text is
            // not sent to the answer listener as a new edit and watchers do not pile up on the
            // reused field.
            if (textWatcher != null) {
                input.removeTextChangedListener(textWatcher);
            }
            fillTextInput(input, questions);
            addWatcher(input);
        }
    }

    /**
     * Linear scan by display value; with duplicate values the last match wins, and null means no
     * option matched.
     */
    private Options findOption(List<Options> options, String name) {
        Options answer = null;
        for (Options option : options) {
            if (option.getValue().equals(name)) {
                answer = option;
            }
        }
        return answer;
    }

    /**
     * The saved value is read as comma-separated option ids, so "a,c" checks options a and c and
     * leaves b unchecked. A matching id not yet in checks is added, otherwise the id is removed,
     * and validity is then reported from whether checks is empty.
     */
    private void bindCheckBox(CheckBox checkBox, Questions question, Options option, Map<String, Boolean> checks) {
        SurveyAnswer currentAnswer = answers.get(question.getId());
        if (currentAnswer != null) {
            String answer = currentAnswer.getValue();
            List<String> answers = Arrays.asList(answer.split(","));
            String actualOption = option.getId();
            if (!answers.isEmpty()) {
                boolean hasOption = answers.contains(actualOption);
                checkBox.setChecked(hasOption);
                if (!checks.containsKey(actualOption) && hasOption) {
                    checks.put(actualOption, true);
                } else {
                    checks.remove(actualOption);
                }
                if (checks.isEmpty() && required) {
                    validationListener.onLoadingChanged(false);
                } else {
                    validationListener.onLoadingChanged(true);
                }
            }
        }
    }

    /**
     * Restores the other row only when the question has an other option and the saved option value
     * equals this option's id; the row is checked when that id also appears in the comma-separated
     * value, and its text comes from the saved other value.
     */
    private void bindOtherCheckBox(CheckBoxEditText checkBox, Questions question, Options option, Map<String, Boolean> checks) {
        SurveyAnswer currentAnswer = answers.get(question.getId());
        if (currentAnswer != null) {
            String answer = currentAnswer.getValue();
            List<String> answers = Arrays.asList(answer.split(","));
            String actualOption = option.getId();
            boolean isOther = question.hasOtherOption();
            if (isOther && currentAnswer.getOptionValue().equals(actualOption) && checkBox != null) {
                checkBox.setChecked(answers.contains(actualOption));
                checkBox.editText.setText(currentAnswer.getOtherValue());
                if (!checks.containsKey(actualOption)) {
                    checks.put(actualOption, true);
                } else {
                    checks.remove(actualOption);
                }
                if (checks.isEmpty() && required) {
                    validationListener.onLoadingChanged(false);
                } else {
                    validationListener.onLoadingChanged(true);
                }
            }
        }
    }

    /**
     * Checks the option whose id equals the saved value, unless the saved answer is an other
     * answer, which addOptions restores on the free-text row instead.
     */
    private void bindRadioButton(RadioButton radioButton, Questions question, Options option) {
        SurveyAnswer currentAnswer = answers.get(question.getId());
        if (currentAnswer != null) {
            String answer = currentAnswer.getValue();
            String actualOption = option.getId();
            if (answer != null && answer.equals(actualOption)) {
                boolean isOther = currentAnswer.isOther();
                if (!isOther) {
                    radioGroup.check(radioButton.getId());
                }
            }
        }
    }

    /**
     * Copies the saved value into the field and reports validity from the resulting text; with no
     * saved answer nothing is reported.
     */
    private void fillTextInput(EditText editText, Questions question) {
        SurveyAnswer currentAnswer = answers.get(question.getId());
        if (currentAnswer != null) {
            editText.setText(currentAnswer.getValue());
            if (editText.getText().toString().equals("") && required) {
                validationListener.onLoadingChanged(false);
            } else {
                validationListener.onLoadingChanged(true);
            }
        }
    }
}
