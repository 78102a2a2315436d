package com.bumptech.glide.w.p;

/**
 * Tracks whether a {@link FactoryPools.Poolable} object is sitting in a pool (recycled) or has
 * been handed out again.
 */
public final class StateVerifier {
  private volatile boolean isReleased;

  public void setRecycled(boolean isRecycled) {
    this.isReleased = isRecycled;
  }
}
