/*
 * Holds typed references to the views of the fragment_dev_settings layout, whose root is a
 * RelativeLayout. inflate builds the view tree from the layout, adds it to a parent if asked, and
 * hands it to bind. bind finds each required view by id, in alphabetical order of id names, and
 * either passes them all to the private constructor or throws naming the first id it could not
 * find. The constructor copies the found views into public final fields, and getRoot returns the
 * view the search started from. Nothing changes after construction.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.sirmamobile.prodavalnik.R;

/**
 * Implements ViewBinding, so generic code can use it through getRoot alone; everything else is
 * reached through the public fields.
 */
public final class FragmentDevSettingsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view passed to bind, kept private and exposed only through getRoot; bind does not look
     * it up by id, so its own id plays no part in binding.
     */
    private final RelativeLayout rootView;
    /**
     * Every public field is final and assigned once in the private constructor from a view that
     * bind found by id. The field name follows the id name, except scanQrForSurveyButton, whose id
     * is scanQRForSurveyButton.
     */
    public final Button badgeAchievementButton;
    public final CardView baxterSetting;
    public final Switch baxterStaging;
    public final Button bindFcmTokenButton;
    public final CardView businessPacketSetting;
    public final Switch businessPacketsSwitch;
    public final Switch cmtStaging;
    public final Switch deliveryNewPost;
    public final CardView deliveryPLSetting;
    public final Switch deliveryPLStaging;
    public final Switch deliveryStaging;
    public final CardView deliveryUASetting;
    public final TextView fcmToken;
    public final LinearLayout fcmTokenInfo;
    public final CardView feedTheDogSetting;
    public final Switch feedTheDogSwitch;
    public final CardView homescreenSourceSetting;
    public final Switch homescreenSourceSwitch;
    /**
     * Typed as RadioGroup, so callers can use RadioGroup's checked-id methods directly, without a
     * cast.
     */
    public final RadioGroup hostChoiceGroup;
    public final Button laquesisDevPanelButton;
    public final CardView lastViewedAdsBtn;
    public final CardView mostVisitedCategoriesBtn;
    public final CardView ninjaDebugLogContainer;
    public final Switch ninjaDebugLogSwitch;
    public final Switch onOffSwitch;
    public final CardView rateAppSetting;
    public final Switch rateAppSwitch;
    public final Button saveButton;
    public final Button scanQrForSurveyButton;
    public final CardView sellerRepSetting;
    public final Switch sellerRepStagingSwitch;
    /**
     * Typed as EditText; bind's cast also accepts any EditText subclass the layout inflates for
     * this id, such as a TextInputEditText.
     */
    public final EditText serviceHost;
    public final CardView serviceHostSetting;
    public final TextView sessionLong;
    public final LinearLayout sessionLongInfo;
    public final LinearLayout settingsLayout;
    public final Button showSurveyButton;
    public final Button trackerPanelButton;
    public final Switch trackerPanelSwitch;
    public final EditText triggerNameEditText;

    /**
     * Private, so bind is the only way to get an instance. Its parameters come in the same
     * alphabetical-id order in which bind looks the views up. Parameter names such as button4 or
     * switch9 are numbered by type, not by field, so the only link between a parameter and its
     * view is its position in bind's call.
     */
    private FragmentDevSettingsBinding(RelativeLayout relativeLayout, Button button, CardView cardView, Switch switch1, Button button2, CardView cardView2, Switch switch2, CardView cardView3, Switch switch3, AppCompatRadioButton appCompatRadioButton, Switch switch4, CardView cardView4, Switch switch5, Switch switch6, CardView cardView5, TextView textView, LinearLayout linearLayout, CardView cardView6, Switch switch7, CardView cardView7, Switch switch8, RadioGroup radioGroup, Button button3, CardView cardView8, LinearLayout linearLayout2, CardView cardView9, CardView cardView10, Switch switch9, Switch switch10, AppCompatRadioButton appCompatRadioButton2, CardView cardView11, Switch switch11, Button button4, Button button5, CardView cardView12, Switch switch12, EditText editText, CardView cardView13, TextView textView2, LinearLayout linearLayout3, LinearLayout linearLayout4, Button button6, AppCompatRadioButton appCompatRadioButton3, TextInputLayout textInputLayout, Button button7, Switch switch13, EditText editText2) {
        // Each assignment pairs a parameter with a field by position. There are thirteen Switch
        // and thirteen CardView parameters, so a swapped argument in bind's call still compiles
        // and silently wires the wrong view into a field.
        this.rootView = relativeLayout;
        this.badgeAchievementButton = button;
        this.baxterSetting = cardView;
        this.baxterStaging = switch1;
        this.bindFcmTokenButton = button2;
        this.businessPacketSetting = cardView2;
        this.businessPacketsSwitch = switch2;
        this.cmtStaging = switch3;
        this.deliveryNewPost = switch4;
        this.deliveryPLSetting = cardView4;
        this.deliveryPLStaging = switch5;
        this.deliveryStaging = switch6;
        this.deliveryUASetting = cardView5;
        this.fcmToken = textView;
        this.fcmTokenInfo = linearLayout;
        this.feedTheDogSetting = cardView6;
        this.feedTheDogSwitch = switch7;
        this.homescreenSourceSetting = cardView7;
        this.homescreenSourceSwitch = switch8;
        this.hostChoiceGroup = radioGroup;
        this.laquesisDevPanelButton = button3;
        this.lastViewedAdsBtn = cardView8;
        this.mostVisitedCategoriesBtn = cardView9;
        this.ninjaDebugLogContainer = cardView10;
        this.ninjaDebugLogSwitch = switch9;
        this.onOffSwitch = switch10;
        this.rateAppSetting = cardView11;
        this.rateAppSwitch = switch11;
        this.saveButton = button4;
        this.scanQrForSurveyButton = button5;
        this.sellerRepSetting = cardView12;
        this.sellerRepStagingSwitch = switch12;
        this.serviceHost = editText;
        this.serviceHostSetting = cardView13;
        this.sessionLong = textView2;
        this.sessionLongInfo = linearLayout3;
        this.settingsLayout = linearLayout4;
        this.showSurveyButton = button6;
        this.trackerPanelButton = button7;
        this.trackerPanelSwitch = switch13;
        this.triggerNameEditText = editText2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates fragment_dev_settings and binds it. Because addView runs before bind, a missing
     * required view makes bind throw after the root has already been added to viewGroup when
     * attachToRoot is true.
     */
    public static FragmentDevSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflates with attachToRoot false so the parent only supplies layout params. Attaching
        // happens below, and only when attachToRoot asks for it.
        View root = layoutInflater.inflate(R.layout.fragment_dev_settings, viewGroup, false);
        // When attachToRoot is true, viewGroup must be non-null or addView throws a NullPointerException.
        // When attachToRoot is false, a null viewGroup is accepted by this method.
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout: the constructor call casts view to RelativeLayout, so any
     * other root type throws ClassCastException. Each call builds a new instance over the same
     * views; nothing is cached.
     */
    public static FragmentDevSettingsBinding bind(View view) {
        // id is set before each lookup, so when a lookup returns null, id already names that view
        // for the message thrown at the end.
        int id = R.id.badgeAchievementButton;
        // findViewById searches the given view and its descendants. The cast runs before the null
        // check: a null result passes the cast, but a view with this id and another class throws
        // ClassCastException, not the missing-view message.
        Button button = (Button) view.findViewById(R.id.badgeAchievementButton);
        // Each successful lookup opens one more nested block. A null at any depth leaves every
        // enclosing block unmatched and falls straight through to the throw, so later ids are
        // never checked.
        if (button != null) {
            id = R.id.baxterSetting;
            CardView cardView14 = (CardView) view.findViewById(R.id.baxterSetting);
            if (cardView14 != null) {
                id = R.id.baxterStaging;
                Switch switch1 = (Switch) view.findViewById(R.id.baxterStaging);
                if (switch1 != null) {
                    // Checks follow case-insensitive alphabetical order of id names, which is why
                    // baxterStaging precedes bindFcmTokenButton. When several ids are missing, the
                    // message names the alphabetically first one, not necessarily the first in the
                    // layout.
                    id = R.id.bindFcmTokenButton;
                    Button button2 = (Button) view.findViewById(R.id.bindFcmTokenButton);
                    if (button2 != null) {
                        id = R.id.businessPacketSetting;
                        CardView cardView15 = (CardView) view.findViewById(R.id.businessPacketSetting);
                        if (cardView15 != null) {
                            id = R.id.businessPacketsSwitch;
                            Switch switch2 = (Switch) view.findViewById(R.id.businessPacketsSwitch);
                            if (switch2 != null) {
                                id = R.id.cmtSetting;
                                // cmtSetting is required like every other id here; a layout
                                // without it fails binding with cmtSetting in the message.
                                CardView cardView16 = (CardView) view.findViewById(R.id.cmtSetting);
                                if (cardView16 != null) {
                                    id = R.id.cmtStaging;
                                    Switch switch3 = (Switch) view.findViewById(R.id.cmtStaging);
                                    if (switch3 != null) {
                                        id = R.id.customChoice;
                                        // The cast is to the concrete AppCompatRadioButton class,
                                        // so a view under this id that is a RadioButton but not an
                                        // AppCompatRadioButton throws ClassCastException.
                                        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) view.findViewById(R.id.customChoice);
                                        if (appCompatRadioButton != null) {
                                            id = R.id.deliveryNewPost;
                                            Switch switch4 = (Switch) view.findViewById(R.id.deliveryNewPost);
                                            if (switch4 != null) {
                                                id = R.id.deliveryPLSetting;
                                                CardView cardView17 = (CardView) view.findViewById(R.id.deliveryPLSetting);
                                                if (cardView17 != null) {
                                                    id = R.id.deliveryPLStaging;
                                                    Switch switch5 = (Switch) view.findViewById(R.id.deliveryPLStaging);
                                                    if (switch5 != null) {
                                                        id = R.id.deliveryStaging;
                                                        Switch switch6 = (Switch) view.findViewById(R.id.deliveryStaging);
                                                        if (switch6 != null) {
                                                            id = R.id.deliveryUASetting;
                                                            CardView cardView18 = (CardView) view.findViewById(R.id.deliveryUASetting);
                                                            if (cardView18 != null) {
                                                                id = R.id.fcmToken;
                                                                // The TextView cast also accepts subclasses such as
                                                                // Button or EditText, so any of those under fcmToken
                                                                // passes here.
                                                                TextView textView = (TextView) view.findViewById(R.id.fcmToken);
                                                                if (textView != null) {
                                                                    id = R.id.fcmTokenInfo;
                                                                    // A RadioGroup is a LinearLayout subclass and would
                                                                    // pass this cast too; a view of any other class
                                                                    // fails it.
                                                                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fcmTokenInfo);
                                                                    if (linearLayout != null) {
                                                                        id = R.id.feedTheDogSetting;
                                                                        CardView cardView19 = (CardView) view.findViewById(R.id.feedTheDogSetting);
                                                                        if (cardView19 != null) {
                                                                            id = R.id.feedTheDogSwitch;
                                                                            Switch switch7 = (Switch) view.findViewById(R.id.feedTheDogSwitch);
                                                                            if (switch7 != null) {
                                                                                id = R.id.homescreenSourceSetting;
                                                                                CardView cardView20 = (CardView) view.findViewById(R.id.homescreenSourceSetting);
                                                                                if (cardView20 != null) {
                                                                                    id = R.id.homescreenSourceSwitch;
                                                                                    Switch switch8 = (Switch) view.findViewById(R.id.homescreenSourceSwitch);
                                                                                    if (switch8 != null) {
                                                                                        id = R.id.hostChoiceGroup;
                                                                                        // The cast needs a RadioGroup or a subclass; a plain
                                                                                        // LinearLayout under hostChoiceGroup passes the null
                                                                                        // check but throws ClassCastException.
                                                                                        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.hostChoiceGroup);
                                                                                        if (radioGroup != null) {
                                                                                            id = R.id.laquesisDevPanelButton;
                                                                                            Button button3 = (Button) view.findViewById(R.id.laquesisDevPanelButton);
                                                                                            if (button3 != null) {
                                                                                                id = R.id.lastViewedAdsBtn;
                                                                                                CardView cardView21 = (CardView) view.findViewById(R.id.lastViewedAdsBtn);
                                                                                                if (cardView21 != null) {
                                                                                                    id = R.id.linearlayout_surveys;
                                                                                                    // The snake_case name still sorts alphabetically
                                                                                                    // between lastViewedAdsBtn and
                                                                                                    // mostVisitedCategoriesBtn, so it is checked in that
                                                                                                    // place in the sequence.
                                                                                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearlayout_surveys);
                                                                                                    if (linearLayout2 != null) {
                                                                                                        id = R.id.mostVisitedCategoriesBtn;
                                                                                                        CardView cardView22 = (CardView) view.findViewById(R.id.mostVisitedCategoriesBtn);
                                                                                                        if (cardView22 != null) {
                                                                                                            id = R.id.ninjaDebugLogContainer;
                                                                                                            CardView cardView23 = (CardView) view.findViewById(R.id.ninjaDebugLogContainer);
                                                                                                            if (cardView23 != null) {
                                                                                                                id = R.id.ninjaDebugLogSwitch;
                                                                                                                Switch switch9 = (Switch) view.findViewById(R.id.ninjaDebugLogSwitch);
                                                                                                                if (switch9 != null) {
                                                                                                                    id = R.id.onOffSwitch;
                                                                                                                    Switch switch10 = (Switch) view.findViewById(R.id.onOffSwitch);
                                                                                                                    if (switch10 != null) {
                                                                                                                        id = R.id.productionChoice;
                                                                                                                        // Checked after onOffSwitch and before
                                                                                                                        // rateAppSetting, in the same alphabetical sequence;
                                                                                                                        // like customChoice, it must be an
                                                                                                                        // AppCompatRadioButton.
                                                                                                                        AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) view.findViewById(R.id.productionChoice);
                                                                                                                        if (appCompatRadioButton2 != null) {
                                                                                                                            id = R.id.rateAppSetting;
                                                                                                                            CardView cardView24 = (CardView) view.findViewById(R.id.rateAppSetting);
                                                                                                                            if (cardView24 != null) {
                                                                                                                                id = R.id.rateAppSwitch;
                                                                                                                                Switch switch11 = (Switch) view.findViewById(R.id.rateAppSwitch);
                                                                                                                                if (switch11 != null) {
                                                                                                                                    id = R.id.saveButton;
                                                                                                                                    Button button4 = (Button) view.findViewById(R.id.saveButton);
                                                                                                                                    if (button4 != null) {
                                                                                                                                        // The id is spelled scanQRForSurveyButton, with
                                                                                                                                        // capital QR, while the field is
                                                                                                                                        // scanQrForSurveyButton; search for the id spelling
                                                                                                                                        // when matching it to the layout.
                                                                                                                                        id = R.id.scanQRForSurveyButton;
                                                                                                                                        Button button5 = (Button) view.findViewById(R.id.scanQRForSurveyButton);
                                                                                                                                        if (button5 != null) {
                                                                                                                                            id = R.id.sellerRepSetting;
                                                                                                                                            CardView cardView25 = (CardView) view.findViewById(R.id.sellerRepSetting);
                                                                                                                                            if (cardView25 != null) {
                                                                                                                                                id = R.id.sellerRepStagingSwitch;
                                                                                                                                                Switch switch12 = (Switch) view.findViewById(R.id.sellerRepStagingSwitch);
                                                                                                                                                if (switch12 != null) {
                                                                                                                                                    id = R.id.serviceHost;
                                                                                                                                                    // Cast to EditText, so any EditText subclass
                                                                                                                                                    // inflated for serviceHost is accepted.
                                                                                                                                                    EditText editText = (EditText) view.findViewById(R.id.serviceHost);
                                                                                                                                                    if (editText != null) {
                                                                                                                                                        id = R.id.serviceHostSetting;
                                                                                                                                                        CardView cardView26 = (CardView) view.findViewById(R.id.serviceHostSetting);
                                                                                                                                                        if (cardView26 != null) {
                                                                                                                                                            id = R.id.sessionLong;
                                                                                                                                                            TextView textView2 = (TextView) view.findViewById(R.id.sessionLong);
                                                                                                                                                            if (textView2 != null) {
                                                                                                                                                                id = R.id.sessionLongInfo;
                                                                                                                                                                LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.sessionLongInfo);
                                                                                                                                                                if (linearLayout3 != null) {
                                                                                                                                                                    id = R.id.settingsLayout;
                                                                                                                                                                    // settingsLayout must resolve to a LinearLayout;
                                                                                                                                                                    // with a different container class, binding stops
                                                                                                                                                                    // here with ClassCastException.
                                                                                                                                                                    LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.settingsLayout);
                                                                                                                                                                    if (linearLayout4 != null) {
                                                                                                                                                                        id = R.id.showSurveyButton;
                                                                                                                                                                        Button button6 = (Button) view.findViewById(R.id.showSurveyButton);
                                                                                                                                                                        if (button6 != null) {
                                                                                                                                                                            id = R.id.stagingChoice;
                                                                                                                                                                            // stagingChoice is the third AppCompatRadioButton
                                                                                                                                                                            // lookup. For all three, a missing view gives the
                                                                                                                                                                            // missing-view message, and a view of the wrong type
                                                                                                                                                                            // throws ClassCastException.
                                                                                                                                                                            AppCompatRadioButton appCompatRadioButton3 = (AppCompatRadioButton) view.findViewById(R.id.stagingChoice);
                                                                                                                                                                            if (appCompatRadioButton3 != null) {
                                                                                                                                                                                id = R.id.text_input_layout;
                                                                                                                                                                                // A TextInputLayout from the Material components
                                                                                                                                                                                // library; the layout must use that class or a
                                                                                                                                                                                // subclass under text_input_layout.
                                                                                                                                                                                TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
                                                                                                                                                                                if (textInputLayout != null) {
                                                                                                                                                                                    id = R.id.trackerPanelButton;
                                                                                                                                                                                    Button button7 = (Button) view.findViewById(R.id.trackerPanelButton);
                                                                                                                                                                                    if (button7 != null) {
                                                                                                                                                                                        id = R.id.trackerPanelSwitch;
                                                                                                                                                                                        Switch switch13 = (Switch) view.findViewById(R.id.trackerPanelSwitch);
                                                                                                                                                                                        if (switch13 != null) {
                                                                                                                                                                                            id = R.id.triggerNameEditText;
                                                                                                                                                                                            // triggerNameEditText is the last of the 46 lookups;
                                                                                                                                                                                            // the constructor is reached only if it and every
                                                                                                                                                                                            // earlier one succeeded.
                                                                                                                                                                                            EditText editText2 = (EditText) view.findViewById(R.id.triggerNameEditText);
                                                                                                                                                                                            if (editText2 != null) {
                                                                                                                                                                                                // The arguments follow the constructor's parameter
                                                                                                                                                                                                // order exactly. The root passed here is the view
                                                                                                                                                                                                // bind received, cast to RelativeLayout, not a view
                                                                                                                                                                                                // found by id.
                                                                                                                                                                                                return new FragmentDevSettingsBinding((RelativeLayout) view, button, cardView14, switch1, button2, cardView15, switch2, cardView16, switch3, appCompatRadioButton, switch4, cardView17, switch5, switch6, cardView18, textView, linearLayout, cardView19, switch7, cardView20, switch8, radioGroup, button3, cardView21, linearLayout2, cardView22, cardView23, switch9, switch10, appCompatRadioButton2, cardView24, switch11, button4, button5, cardView25, switch12, editText, cardView26, textView2, linearLayout3, linearLayout4, button6, appCompatRadioButton3, textInputLayout, button7, switch13, editText2);
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns id into its full
        // package:type/entry name; for example, a layout missing saveButton gives a message ending
        // in id/saveButton. The failure is reported as a NullPointerException even though its
        // cause is a layout mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
