/*
 * Feeds one survey page's questions into a RecyclerView. setSurveyPage supplies the question list,
 * the page order and the shared answers map. For each row, the question's type string becomes a
 * view-type int that selects a button, rating or choice holder, and binding hands that holder the
 * current answers map. Holders report answer events and loading changes back through this adapter,
 * which forwards them to the listeners set on it. Set the listeners before rows are created, since
 * the completion listener is read only at creation.
 */
package com.syletia.laquesis.surveys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.survey.listener.SurveyAnswerListener;

import com.syletia.laquesis.customviews.HorizontalPicker;
import com.syletia.laquesis.domain.entities.Pages;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.surveys.SurveyLayouts;
import com.syletia.laquesis.surveys.answers.SurveyAnswer;
import com.syletia.laquesis.surveys.listeners.CompletionListener;
import com.syletia.laquesis.surveys.listeners.LoadingListener;
import com.syletia.laquesis.surveys.listeners.RefreshListener;
import com.syletia.laquesis.surveys.utits.RecyclerViewItemType;
import com.syletia.laquesis.surveys.utits.SlideAnimator;
import com.syletia.laquesis.surveys.utits.ViewHolderType;
import com.syletia.laquesis.surveys.viewholders.NextButtonViewHolder;
import com.syletia.laquesis.surveys.viewholders.QuestionViewHolder;
import com.syletia.laquesis.surveys.viewholders.RatingViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RefreshListener {

    /**
     * Empty until setSurveyPage, so the list shows no rows before a page is set.
     */
    private List<Questions> questions = new ArrayList<>();
    private boolean showNumbering = true;
    /**
     * Order of the current page; with numbering on, rows slide in only for pages whose order is
     * above zero.
     */
    private int currentOrder;
    private Pages currentPage;
    private LayoutInflater inflater;
    private SurveyAnswerListener answerListener;
    private LoadingListener loadingListener;
    private CompletionListener completionListener;

    /**
     * Shared answers map handed to every holder; setSurveyPage and setAnswers replace it.
     */
    private Map<String, SurveyAnswer> answers;
    /**
     * Last bound choice and rating holders, the only existing holders that setAnswers updates
     * directly.
     */
    private QuestionViewHolder choiceHolder;
    private RatingViewHolder ratingHolder;
    private SurveyData surveyData;


    /**
     * The loading listener receives every loading change that holders report through this adapter,
     * which they hold as a RefreshListener.
     */
    public SurveyAdapter(Context context, LoadingListener loadingListener) {
        this.inflater = LayoutInflater.from(context);
        this.loadingListener = loadingListener;
    }

    private RecyclerView.ViewHolder createChoiceHolder(ViewGroup parent) {
        View rootView = inflater
                .inflate(SurveyLayouts.row_question, parent, false);
        QuestionViewHolder holder = new QuestionViewHolder(rootView, this);
        // The holder starts with the answers map current at creation; each bind sets the current
        // map again.
        holder.setAnswers(answers);
        // Each callback reads the answerListener field when the event fires, so a listener set
        // after this holder exists is still used.
        holder.setListener(new SurveyAnswerListener() {
            @Override
            public void onTextAnswer(String value, boolean other) {
                answerListener.onTextAnswer(value, other);
            }

            @Override
            public void onPickerChanged(HorizontalPicker.PickerItem picker, int index, boolean other) {
                answerListener.onPickerChanged(picker, index, other);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean other) {
                answerListener.onCheckedChanged(compoundButton, isChecked, other);
            }

            @Override
            public void onItemClick(View view, int position, boolean other) {
                answerListener.onItemClick(view, position, other);
            }
        });
        return holder;
    }

    /**
     * Takes an already inflated rating layout, unlike createChoiceHolder, which inflates its own
     * row.
     */
    private RecyclerView.ViewHolder createRatingHolder(View rootView) {
        RatingViewHolder holder = new RatingViewHolder(rootView, this);
        holder.setAnswers(answers);
        holder.setListener(new SurveyAnswerListener() {
            @Override
            public void onTextAnswer(String value, boolean other) {
                answerListener.onTextAnswer(value, other);
            }

            @Override
            public void onPickerChanged(HorizontalPicker.PickerItem picker, int index, boolean other) {
                answerListener.onPickerChanged(picker, index, other);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean other) {
                answerListener.onCheckedChanged(compoundButton, isChecked, other);
            }

            @Override
            public void onItemClick(View view, int position, boolean other) {
                answerListener.onItemClick(view, position, other);
            }
        });
        return holder;
    }

    /**
     * Maps the int view type back to a ViewHolderType; an unknown value gives a plain button
     * holder.
     */
    private RecyclerView.ViewHolder createViewHolder(int viewType, ViewGroup parent) {
        ViewHolderType type = ViewHolderType.fromValue(viewType);
        // The button layout is inflated first and serves the null, STATIC_TEXT and default cases;
        // the rating branch replaces it, and the choice branch inflates its own row.
        View rootView = inflater
                .inflate(SurveyLayouts.row_button, parent, false);
        if (type == null) {
            return new NextButtonViewHolder(rootView);
        }

        switch (type) {
            case STATIC_TEXT:

                NextButtonViewHolder holder = new NextButtonViewHolder(rootView);
                // The completion listener is captured now, so one set later does not reach holders
                // already created.
                holder.setNavigator(completionListener);
                return holder;
            case RATING:
                rootView = inflater
                        .inflate(SurveyLayouts.row_question_rating, parent, false);
                return createRatingHolder(rootView);
            case RADIO:
            case CHECKBOX:
            case SINGLELINE_INPUT:
            case MULTILINE_INPUT:
                // All four choice and input types share one row layout and one holder class.
                return createChoiceHolder(parent);
            default:
                return new NextButtonViewHolder(rootView);
        }
    }

    private void bindItem(RecyclerView.ViewHolder viewHolder, int index, SurveyData surveyData) {

        // The type is recomputed from the question at this position, so it matches the type used
        // when the holder was created.
        Questions currentQuestion = this.questions.get(index);
        int viewType = getItemViewType(index);
        ViewHolderType type = ViewHolderType.fromValue(viewType);
        // An unrecognised type binds nothing and skips the slide animation.
        if (type == null) {
            return;
        }
        switch (type) {
            case STATIC_TEXT:
                ((NextButtonViewHolder) viewHolder).bind(currentQuestion);
                break;
            case RATING:
                // Remembering the holder lets setAnswers push a new map to it later; only the most
                // recent one is kept.
                ratingHolder = (RatingViewHolder) viewHolder;
                ratingHolder.setAnswers(answers);
                ratingHolder.bind(currentQuestion, viewHolder);
                break;
            case RADIO:
            case CHECKBOX:
            case SINGLELINE_INPUT:
            case MULTILINE_INPUT:
                choiceHolder = (QuestionViewHolder) viewHolder;
                choiceHolder.setAnswers(answers);
                choiceHolder.bind(currentQuestion, viewHolder);
                break;
        }

        // Rows animate unless the page order is 0 with numbering on. For example, order 0 with
        // numbering off slides in, order 0 with numbering on does not, and order 2 always does.
        if ((currentOrder > 0) || !showNumbering)
            SlideAnimator.slideInView(viewHolder.itemView, showNumbering);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        loadingListener.onLoadingChanged(isLoading);
    }

    public void setAnswerListener(SurveyAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position, this.surveyData);
    }

    public void onPositionChanged(int position) {
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    @Override
    public int getItemViewType(int position) {
        String questionType = this.questions.get(position).getType();
        return RecyclerViewItemType.getViewHolderType(questionType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(viewType, parent);
    }

    public void setShowNumbering(boolean showNumbering) {
        this.showNumbering = showNumbering;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Only stores the new state; nothing here tells the RecyclerView that the rows changed.
     */
    public void setSurveyPage(SurveyData surveyData, Pages page, Map<String, SurveyAnswer> answers) {
        this.surveyData = surveyData;
        this.currentPage = page;
        this.questions = page.getQuestions();
        this.currentOrder = this.currentPage.getOrder();
        this.answers = answers;
    }

    /**
     * Future holders pick up this map at creation, and every holder at its next bind. Among the
     * existing holders, only the last bound choice and rating holders are updated at once.
     */
    public void setAnswers(Map<String, SurveyAnswer> answers) {
        this.answers = answers;
        if (choiceHolder != null)
            choiceHolder.setAnswers(answers);
        if (ratingHolder != null)
            ratingHolder.setAnswers(answers);
    }
}
