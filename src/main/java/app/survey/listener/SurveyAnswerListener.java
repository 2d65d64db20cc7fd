/*
 * Callback contract with one method per kind of answer input (typed text, a picker change, a
 * checked toggle, an item click), each also carrying a boolean flag.
 */
package app.survey.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.syletia.laquesis.customviews.HorizontalPicker;

public interface SurveyAnswerListener {
    void onTextAnswer(String answer, boolean other);
    void onPickerChanged(HorizontalPicker.PickerItem picker, int index, boolean fromTouch);
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean checkBox);
    void onItemClick(View view, int position, boolean freeText);
}
