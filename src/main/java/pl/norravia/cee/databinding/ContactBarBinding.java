/*
 * View binding for a contact bar whose root is a FrameLayout. bind checks thirteen required
 * children by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The root view itself is also used as contentRoot, so no lookup for that one can fail. Only
 * the CV attachment container, the message button, the chat form container and the content root
 * are kept as public fields.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sirmamobile.prodavalnik.R;

public final class ContactBarBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout attachCvContainer;

  public final FrameLayout btnMsg;

  public final FrameLayout chatFormContainer;

  /**
   * Holds the same FrameLayout as rootView, so getRoot and contentRoot return one object.
   */
  public final FrameLayout contentRoot;

  private ContactBarBinding(FrameLayout rootView,
      FrameLayout attachCvContainer, Button btnApply,
      FrameLayout btnMsg, TextView btnMsgLabel,
      FrameLayout chatFormContainer, LinearLayout contactAndChatContainer,
      LinearLayout contactBtnsContainer,
      LinearLayout contactButtonAndMessageContainer, FrameLayout contentRoot,
      TextView gotoLabel, LinearLayout msg,
      LinearLayout partnerBottomBar, ImageView partnerLogo,
      TextView textIsOnline) {
    this.rootView = rootView;
    this.attachCvContainer = attachCvContainer;
    this.btnMsg = btnMsg;
    this.chatFormContainer = chatFormContainer;
    this.contentRoot = contentRoot;
  }

  /**
   * The lookup order fixes which id the error names when several views are missing: the earliest
   * one in this sequence is reported.
   */
  public static ContactBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.attach_cv_container;
      FrameLayout attachCvContainer = rootView.findViewById(id);
      if (attachCvContainer == null) {
        // break leaves the labelled block with id still holding this view's id, which the code
        // after the block turns into the error message.
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnMsg;
      FrameLayout btnMsg = rootView.findViewById(id);
      if (btnMsg == null) {
        break missingId;
      }

      id = R.id.btnMsgLabel;
      TextView btnMsgLabel = rootView.findViewById(id);
      if (btnMsgLabel == null) {
        break missingId;
      }

      id = R.id.chatFormContainer;
      FrameLayout chatFormContainer = rootView.findViewById(id);
      if (chatFormContainer == null) {
        break missingId;
      }

      id = R.id.contactAndChatContainer;
      LinearLayout contactAndChatContainer = rootView.findViewById(id);
      if (contactAndChatContainer == null) {
        break missingId;
      }

      id = R.id.contactBtnsContainer;
      LinearLayout contactBtnsContainer = rootView.findViewById(id);
      if (contactBtnsContainer == null) {
        break missingId;
      }

      id = R.id.contactButtonAndMessageContainer;
      LinearLayout contactButtonAndMessageContainer = rootView.findViewById(id);
      if (contactButtonAndMessageContainer == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it is not checked for null here; a root
      // that is not a FrameLayout throws ClassCastException instead of the missing-view error.
      FrameLayout contentRoot = (FrameLayout) rootView;

      id = R.id.goto_label;
      TextView gotoLabel = rootView.findViewById(id);
      if (gotoLabel == null) {
        break missingId;
      }

      id = R.id.msg;
      LinearLayout msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.partner_bottom_bar;
      LinearLayout partnerBottomBar = rootView.findViewById(id);
      if (partnerBottomBar == null) {
        break missingId;
      }

      id = R.id.partner_logo;
      ImageView partnerLogo = rootView.findViewById(id);
      if (partnerLogo == null) {
        break missingId;
      }

      id = R.id.text_is_online;
      TextView textIsOnline = rootView.findViewById(id);
      if (textIsOnline == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so the four stored view fields and the
      // root are non-null.
      return new ContactBarBinding((FrameLayout) rootView, attachCvContainer, btnApply, btnMsg,
          btnMsgLabel, chatFormContainer, contactAndChatContainer, contactBtnsContainer,
          contactButtonAndMessageContainer, contentRoot, gotoLabel, msg, partnerBottomBar,
          partnerLogo, textIsOnline);
    }
    // Builds the message from the resource name of the last id tried, which is the id of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
