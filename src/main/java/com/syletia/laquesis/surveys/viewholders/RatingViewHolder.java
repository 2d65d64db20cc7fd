/*
 * Binds a rating question to a horizontal picker in a recycled row. bind sets the title with its
 * required mark and the rating hint, loads the question's options into the picker, and shows the
 * range labels when the question has properties. It then selects any saved answer and listens for
 * picks, which go to the SurveyAnswerListener along with a valid signal. setListener and
 * setAnswers need to be called before bind.
 */
package com.syletia.laquesis.surveys.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletia.laquesis.common.Logger;
import com.syletia.laquesis.customviews.HorizontalPicker;
import com.syletia.laquesis.domain.entities.Options;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.surveys.StringIds;
import com.syletia.laquesis.surveys.ViewIds;
import com.syletia.laquesis.surveys.listeners.RefreshListener;
import com.syletia.laquesis.surveys.answers.SurveyAnswer;

import app.survey.listener.SurveyAnswerListener;

import java.util.List;
import java.util.Map;

public class RatingViewHolder extends RecyclerView.ViewHolder {

    private SurveyAnswerListener listener;

    private TextView titleView;

    private TextView hintView;

    private RefreshListener validationListener;

    private boolean required;

    private Map<String, SurveyAnswer> answers;

    HorizontalPicker picker;

    TextView leftLabel;

    TextView rightLabel;


    public RatingViewHolder(View view, RefreshListener validationListener) {
        super(view);
        titleView = view.findViewById(ViewIds.questionTitle);
        hintView = view.findViewById(ViewIds.questionHint);
        picker = view.findViewById(ViewIds.ratingPicker);
        leftLabel = view.findViewById(ViewIds.leftRangeLabel);
        rightLabel = view.findViewById(ViewIds.rightRangeLabel);
        this.validationListener = validationListener;
    }

    /**
     * Walks the options by index and selects the one whose id equals the saved value; for example,
     * a saved id matching the third option selects index 2 and reports the question valid. Nothing
     * is selected when there is no saved answer or the saved answer is an other answer.
     */
    private void preselect(HorizontalPicker picker, Questions question) {
        SurveyAnswer currentAnswer = answers.get(question.getId());
        List<Options> options = question.getOptions();
        for (int idx = 0; idx < options.size(); idx++) {
            if (currentAnswer == null) continue;
            String answer = currentAnswer.getValue();
            String actualOption = options.get(idx).getId();
            if (answer != null && answer.equals(actualOption)) {
                boolean isOther = currentAnswer.isOther();
                if (!isOther) {
                    picker.setSelectedIndex(idx);
                    validationListener.onLoadingChanged(true);
                }
            }
        }
    }

    /**
     * Negative indexes are ignored; otherwise the item at that index, cast to PickerItem, is
     * passed on with flag false and the question is marked valid.
     */
    private void onPicked(HorizontalPicker picker, int index) {
        // Picker changed
        if (index >= 0) {
            listener.onPickerChanged((HorizontalPicker.PickerItem) picker.getItems().get(index), index, false);
            Logger.d("SELECTED INDEX", String.valueOf(index));
            validationListener.onLoadingChanged(true);
        }

    }

    private void bindTitle(Questions questions, RecyclerView.ViewHolder holder) {
        String title = questions.getTitle();
        required = questions.isRequired();
        String prefix = required ? " " + holder.itemView.getContext().getString(StringIds.requiredMark) : "";
        title += prefix;
        titleView.setText(title);
        hintView.setText(StringIds.ratingHint);
    }

    private void bindPicker(Questions questions) {
        List<Options> options = questions.getOptions();
        picker.setVisibility(View.VISIBLE);
        Map<String, Object> ranges = questions.getProperties();
        // Range labels show only when the question has a non-empty properties map; otherwise they
        // are hidden so a reused row does not keep the previous question's labels.
        if (ranges != null && !ranges.isEmpty()) {
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            leftLabel.setText(questions.leftRangeText());
            rightLabel.setText(questions.rightRangeText());
        } else {
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
        }
        picker.setOptions(options);
        preselect(picker, questions);
        // The listener is attached only after the options and the saved selection are in place.
        HorizontalPicker.ChangeListener pickerlistener = (picker, index) -> onPicked(picker, index);
        picker.setChangeListener(pickerlistener);
    }

    public void setListener(SurveyAnswerListener listener) {
        this.listener = listener;
    }

    public void setAnswers(Map<String, SurveyAnswer> answers) {
        this.answers = answers;
    }

    public void bind(final Questions questions, RecyclerView.ViewHolder holder) {
        bindTitle(questions, holder);
        bindPicker(questions);
    }
}
