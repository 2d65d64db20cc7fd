/*
 * Holds one image load for a Picasso instance: the request, cache and network policies, error
 * image, cache key and tag, plus a weakly held target. Subclasses deliver the outcome through
 * complete or error, and the cancelled and willReplay flags are read back through their getters.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Represents a single operation to be performed given an {@link Picasso} instance.
 */
abstract class Action<T> {

  /**
   * A weak reference that also carries its action, so when the target is collected and this
   * reference appears on the queue, the action it belonged to can be found from it.
   */
  static class TargetReference<M> extends WeakReference<M> {

    final Action action;

    TargetReference(Action action, M target, ReferenceQueue<? super M> q) {
      super(target, q);

      this.action = action;
    }
  }

  final Picasso picasso;
  final Request request;

  final WeakReference<T> target;
  final boolean noFade;
  final int memoryPolicy;
  final int networkPolicy;
  final int errorResId;
  final Drawable errorDrawable;
  final String key;
  final Object tag;

  boolean willReplay;
  boolean cancelled;

  Action(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.picasso = picasso;
    this.request = request;
    // No reference is made for a null target; getTarget then returns null.
    this.target = target == null ? null
        : new TargetReference<T>(this, target, picasso.referenceQueue);
    this.memoryPolicy = memoryPolicy;
    this.networkPolicy = networkPolicy;
    this.noFade = noFade;
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.key = key;
    // Without an explicit tag the action tags itself, so getTag never returns null.
    this.tag = (tag != null ? tag : this);
  }

  abstract void complete(Bitmap result, Picasso.LoadedFrom from);

  abstract void error(Exception e);

  void cancel() {
    cancelled = true;
  }

  Object getTag() {
    return tag;
  }

  String getKey() {
    return key;
  }

  boolean isCancelled() {
    return cancelled;
  }

  boolean willReplay() {
    return willReplay;
  }

  int getMemoryPolicy() {
    return memoryPolicy;
  }

  int getNetworkPolicy() {
    return networkPolicy;
  }

  Request getRequest() {
    return request;
  }

  T getTarget() {
    // Null either when no target was given or after the target has been garbage collected.
    return target == null ? null : target.get();
  }

  Picasso getPicasso() {
    return picasso;
  }

  Picasso.Priority getPriority() {
    return request.priority;
  }
}
