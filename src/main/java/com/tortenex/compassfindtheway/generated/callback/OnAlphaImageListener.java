/*
 * Adapts the no-argument onClick of CompassAlphaImageView to a shared Listener by passing the
 * fixed sourceId given at construction. One handler can then serve several views and tell them
 * apart by that id.
 */
package com.tortenex.compassfindtheway.generated.callback;

public final class OnAlphaImageListener implements com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener {
    final com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener.Listener mListener;
    final int mSourceId;
    public OnAlphaImageListener(com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
        }
        @Override
        public void onClick() {
            // Every click reports the same sourceId, since the view callback carries no data of
            // its own.
            this.mListener._internalCallbackOnClick(this.mSourceId);
            }
            public interface Listener {
                public void _internalCallbackOnClick(int sourceId
                    );
            }
        }
