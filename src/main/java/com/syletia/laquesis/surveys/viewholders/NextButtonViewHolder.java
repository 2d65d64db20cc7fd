/*
 * Shows a survey's closing page: a title, option text and a next button whose click notifies the
 * completion listener. The constructor looks up the views and hides the soft keyboard whenever the
 * page is attached to a window. bind fills the views from a Questions object and wires the button,
 * and setNavigator must have supplied a listener before that button is clicked.
 */
package com.syletia.laquesis.surveys.viewholders;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletia.laquesis.domain.entities.Options;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.surveys.ViewIds;
import com.syletia.laquesis.surveys.listeners.CompletionListener;

import java.util.List;

public class NextButtonViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private TextView titleView;

    private TextView optionsView;

    private Button nextButton;

    private CompletionListener navigator;

    public NextButtonViewHolder(View view) {
        super(view);

        context = view.getContext();
        titleView = view.findViewById(ViewIds.pageTitle);
        LinearLayout optionsLayout = view.findViewById(ViewIds.pageOptionsLayout);
        optionsView = view.findViewById(ViewIds.pageOptionsText);
        nextButton = view.findViewById(ViewIds.nextButton);
        // Runs on every attach, not only the first, so the keyboard is hidden each time this page
        // comes back on screen; the token comes from the attached view's window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                hideKeyboard(context, v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

    }

    private static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * navigator is used without a null check, so setNavigator has to run before any click reaches
     * this method.
     */
    private void onNextClicked(View view) {
        navigator.onComplete();
    }

    public void bind(Questions questions) {
        String title = questions.getTitle();
        titleView.setText(title);
        List<Options> options = questions.getOptions();
        // With no options the options text keeps whatever visibility it already had, since only
        // this branch sets it to visible.
        if (options.size() > 0) {
            for (Options option : options) {
                optionsView.setVisibility(View.VISIBLE);
                optionsView.setText(option.getValue());
            }
        }
        nextButton.setText(questions.getNextButtonText());
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }

    public void setNavigator(CompletionListener navigator) {
        this.navigator = navigator;
    }
}
