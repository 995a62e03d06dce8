/*
 * Adapts the no-argument onClick of CompassAlphaFrameLayout to a shared Listener by passing along
 * the sourceId fixed at construction. One handler can then tell several layouts apart by that id.
 */
package com.tortenex.compassfindtheway.generated.callback;

public final class OnAlphaLayoutListener implements com.tortenex.compassfindtheway.customview.CompassAlphaFrameLayout.OnAlphaLayoutListener {
    final com.tortenex.compassfindtheway.generated.callback.OnAlphaLayoutListener.Listener mListener;
    final int mSourceId;
    public OnAlphaLayoutListener(com.tortenex.compassfindtheway.generated.callback.OnAlphaLayoutListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
        }
        @Override
        public void onClick() {
            // Every click reports the same sourceId, since the layout callback carries no data of
            // its own.
            this.mListener._internalCallbackOnClick123(this.mSourceId);
            }
            public interface Listener {
                public void _internalCallbackOnClick123(int sourceId
                    );
            }
        }
