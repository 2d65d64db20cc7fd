@file:JvmName("InputAnimations")

package com.syletia.chat.conversation.input

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.syletia.chat.ChatDimens
import com.syletia.chat.ChatDrawables
import com.syletia.chat.ChatResourceIds
import com.syletia.chat.R

/**
 * Shared by both bind functions, so every button change here uses the same transition object.
 */
private val transition = AutoTransition().apply {
  setDuration(150L)
  setInterpolator(FastOutSlowInInterpolator())
}

/**
 * Bind action buttons (attach items or expand button) visibility animation based on current state
 *
 * @receiver [ConstraintLayout] root ConstraintLayout holding the action buttons
 * @param actionButtonsState [ExpandableState] current state of action buttons
 */
internal fun ConstraintLayout.bindActionButtonsAnimation(
  actionButtonsState: ExpandableState?
) {
  // A binding without its view model yet passes no state; the buttons stay as laid out.
  if (actionButtonsState == null) return
  val attachImageBtn = findViewById<ImageButton>(R.id.attachImageBtn)
  val attachFileBtnLayout = findViewById<ConstraintLayout>(R.id.attachFileBtnLayout)
  val btnSendMyLocation = findViewById<ImageButton>(R.id.btnSendMyLocation)
  val btnExpandLayout = findViewById<FrameLayout>(R.id.btnExpandLayout)

  // Both attach buttons use this value. GONE removes them from the layout, so the space they took
  // can collapse.
  val attachImageBtnVisibility = when (actionButtonsState) {
    ExpandableState.COMPACT -> View.VISIBLE
    else -> View.GONE
  }
  // INVISIBLE keeps the button's space in the layout, so constraints that depend on it do not
  // move.
  val btnSendMyLocationVisibility = when (actionButtonsState) {
    ExpandableState.COMPACT -> View.VISIBLE
    else -> View.INVISIBLE
  }
  val btnExpandLayoutVisibility = when (actionButtonsState) {
    ExpandableState.COMPACT -> View.INVISIBLE
    else -> View.VISIBLE
  }
  // beginDelayedTransition has to run before the constraint changes it animates, so both steps sit
  // in the same posted block.
  post {
    TransitionManager.beginDelayedTransition(this, transition)
    ConstraintSet().run {
      clone(this@bindActionButtonsAnimation)
      setVisibility(attachImageBtn.id, attachImageBtnVisibility)
      setVisibility(attachFileBtnLayout.id, attachImageBtnVisibility)
      setVisibility(btnSendMyLocation.id, btnSendMyLocationVisibility)
      setVisibility(btnExpandLayout.id, btnExpandLayoutVisibility)
      applyTo(this@bindActionButtonsAnimation)
    }
  }
}

/**
 * Bind send button size and color animation based on current state
 *
 * @receiver [ConstraintLayout] root ConstraintLayout holding the send button
 * @param sendButtonState current state of send button, null while the binding has no view model
 * @param highlighted whether the highlighted style is used, treated as false when null
 */
internal fun ConstraintLayout.bindSendButtonAnimation(
  sendButtonState: ExpandableState?,
  highlighted: Boolean?
) {
  // A binding without its view model yet passes no state; the button stays as laid out.
  if (sendButtonState == null) return
  // A null highlight is treated as not highlighted.
  val isHighlighted = highlighted ?: false
  val btnSend = findViewById<ImageButton>(R.id.btnSend)
  val sendButtonContainer = findViewById<ConstraintLayout>(R.id.sendButtonContainer)

  // getDimension returns pixels as a Float, and toInt truncates it, e.g. 40.7 becomes 40.
  val buttonSize = when (sendButtonState) {
    ExpandableState.EXPANDED -> {
      btnSend.setBackground(
        ContextCompat.getDrawable(context, ChatDrawables.sendBackgroundActive)
      )

      // The icon is only replaced when highlighted. Otherwise btnSend keeps whatever icon it
      // already has.
      if (isHighlighted) {
        btnSend.setImageDrawable(
          ContextCompat.getDrawable(context, ChatDrawables.sendIcon)?.apply {
            colorFilter = PorterDuffColorFilter(
              ContextCompat.getColor(context, ChatResourceIds.thirdChatId),
              PorterDuff.Mode.SRC_ATOP
            )
          }
        )
      }
      resources.getDimension(ChatDimens.sendButtonExpandedSize)
    }
    else -> {
      if (isHighlighted) {
        btnSend.setBackground(
          ContextCompat.getDrawable(context, ChatDrawables.sendBackgroundHighlighted)
        )
        btnSend.setImageDrawable(
          ContextCompat.getDrawable(context, ChatDrawables.sendIcon)?.apply {
            colorFilter = PorterDuffColorFilter(
              ContextCompat.getColor(context, ChatResourceIds.secondChatId),
              PorterDuff.Mode.SRC_ATOP
            )
          }
        )
      } else {
        btnSend.setBackground(
          ContextCompat.getDrawable(context, ChatDrawables.sendBackgroundInactive)
        )
      }
      resources.getDimension(ChatDimens.sendButtonSize)
    }
  }.toInt()
  // The transition is scoped to sendButtonContainer, so only views inside it animate.
  sendButtonContainer.post {
    TransitionManager.beginDelayedTransition(sendButtonContainer, transition)
    ConstraintSet().run {
      clone(sendButtonContainer)
      constrainHeight(btnSend.id, buttonSize)
      constrainWidth(btnSend.id, buttonSize)
      applyTo(sendButtonContainer)
    }
  }
}
