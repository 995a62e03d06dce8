/*
 * Adapts the no-argument onClick of CompassAlphaTextView to a shared Listener by passing the
 * sourceId fixed at construction. One handler can then serve several text views and tell them
 * apart.
 */
package com.tortenex.compassfindtheway.generated.callback;

public final class OnAlphaTextListener implements com.tortenex.compassfindtheway.customview.CompassAlphaTextView.OnAlphaTextListener {
    final com.tortenex.compassfindtheway.generated.callback.OnAlphaTextListener.Listener mListener;
    final int mSourceId;
    public OnAlphaTextListener(com.tortenex.compassfindtheway.generated.callback.OnAlphaTextListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
        }
        @Override
        public void onClick() {
            // Every click reports the same sourceId, since the text view callback supplies no
            // arguments.
            this.mListener._internalCallbackOnClick1(this.mSourceId);
            }
            public interface Listener {
                public void _internalCallbackOnClick1(int sourceId
                    );
            }
        }
