/*
 * Runs one survey screen. onCreate reads the SurveyData, hands it to a SurveyPresenter that holds
 * the page index and answers, and shows the current page through a SurveyAdapter in a
 * RecyclerView. The activity is both the view the presenter calls back (onPageChanged redraws,
 * while onSurveyFinished and onNoQuestions close the screen) and the listener the rows report
 * answers to, which it forwards to the presenter. The buttons, the back key and the close item all
 * act through the presenter.
 */
package com.syletia.laquesis.surveys;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syletia.laquesis.customviews.HorizontalPicker;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.surveys.adapters.SurveyAdapter;
import com.syletia.laquesis.surveys.listeners.CompletionListener;
import com.syletia.laquesis.surveys.listeners.LoadingListener;
import com.syletia.laquesis.surveys.utits.RecyclerViewItemType;

import app.survey.listener.SurveyAnswerListener;
import app.survey.presenter.SurveyPresenter;
import app.survey.presenter.SurveyView;

/**
 * Shows a survey page by page (started by Laquesis with the action com.syletia.laquesis.SURVEYS and
 * the SurveyData as extra). Answers go to the SurveyPresenter, which tracks them when the survey is
 * finished or closed.
 */
public class SurveyActivity extends AppCompatActivity
        implements SurveyView, SurveyAnswerListener, LoadingListener, CompletionListener {

    private SurveyData surveyData;
    private SurveyPresenter presenter;
    private SurveyAdapter adapter;
    private Button backButton;
    private Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurveyData surveyData = getIntent().getParcelableExtra(SurveyData.class.getSimpleName());
        // A missing or pageless survey ends the activity before any field is set, which is why
        // onBackPressed checks presenter for null.
        if (surveyData == null || surveyData.getPages().isEmpty()) {
            finish();
            return;
        }
        this.surveyData = surveyData;
        setContentView(SurveyLayouts.activity_survey);

        // The presenter gets this view and its answers before the adapter exists. showPage runs
        // last because it needs the adapter and both buttons.
        presenter = new SurveyPresenter(surveyData);
        presenter.setView(this);
        presenter.initAnswers();

        adapter = new SurveyAdapter(this, this);
        adapter.setAnswerListener(this);
        adapter.setCompletionListener(this);
        RecyclerView recyclerView = findViewById(ViewIds.surveyRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        backButton = findViewById(ViewIds.surveyBackButton);
        continueButton = findViewById(ViewIds.surveyContinueButton);
        backButton.setOnClickListener(v -> presenter.goBack());
        continueButton.setOnClickListener(v -> onComplete());

        showPage();
    }

    private void showPage() {
        adapter.setSurveyPage(surveyData, presenter.getCurrentPage(), presenter.getAnswers());
        adapter.notifyDataSetChanged();
        // The comparison uses >=, so with a last index of 2, the page at index 2 shows the done
        // text, and a continue press finishes instead of going on.
        boolean last = presenter.getCurrentPageIndex() >= presenter.getLastPageIndex();
        // INVISIBLE rather than GONE keeps the back button's space on the first page.
        backButton.setVisibility(presenter.getCurrentPageIndex() > 0 ? View.VISIBLE : View.INVISIBLE);
        continueButton.setText(last ? StringIds.buttonDone : StringIds.buttonNext);
        // Only the page's first question decides the continue button. The button is hidden for a
        // page with no questions or a static text, and disabled when that question is required.
        Questions question = presenter.getCurrentPage().getQuestions().isEmpty()
                ? null : presenter.getCurrentPage().getQuestions().get(0);
        boolean staticText = question == null
                || RecyclerViewItemType.fromTypeString(question.getType()) == RecyclerViewItemType.STATICTEXT;
        continueButton.setVisibility(staticText ? View.GONE : View.VISIBLE);
        continueButton.setEnabled(question == null || !question.isRequired());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(SurveyResourceIdsK.resourceId, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.surveyClose) {
            presenter.dismiss();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page first. It dismisses the survey and leaves only on the
        // first page, or when onCreate ended early.
        if (presenter != null && presenter.getCurrentPageIndex() > 0) {
            presenter.goBack();
        } else {
            if (presenter != null) presenter.dismiss();
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        // Nothing happens while required questions are unanswered. Both the continue button and
        // the adapter's completion callback arrive here.
        if (!presenter.areRequiredQuestionsAnswered()) return;
        if (presenter.getCurrentPageIndex() >= presenter.getLastPageIndex()) {
            presenter.finishSurvey();
        } else {
            presenter.goNext();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        continueButton.setEnabled(isLoading);
    }

    @Override
    public void onNoQuestions() {
        finish();
    }

    @Override
    public void onSurveyFinished() {
        finish();
    }

    @Override
    public void onPageChanged() {
        showPage();
    }

    @Override
    public void onTextAnswer(String answer, boolean other) {
        presenter.updateFreeText(answer, other);
    }

    @Override
    public void onPickerChanged(HorizontalPicker.PickerItem picker, int index, boolean fromTouch) {
        // The picker item's id is stored as the answer. The index and whether the change came from
        // touch are not used.
        presenter.updateMultipleAnswer(picker.getId(), false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean checkBox) {
        // Each option button must carry its option id as a String tag. checkBox is passed on so
        // the presenter can tell a check box from a radio button.
        presenter.updateAnswer((String) buttonView.getTag(), isChecked, checkBox);
    }

    @Override
    public void onItemClick(View view, int position, boolean freeText) {
        // The clicked view's tag must be a String, because it is cast to one directly.
        presenter.updateMultipleAnswer((String) view.getTag(), freeText);
    }
}
