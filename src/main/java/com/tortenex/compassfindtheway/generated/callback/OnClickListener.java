/*
 * Adapts the standard View.OnClickListener to a shared Listener by passing both the fixed sourceId
 * and the clicked view. One handler can then tell several views apart and still reach the view
 * itself.
 */
package com.tortenex.compassfindtheway.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final com.tortenex.compassfindtheway.generated.callback.OnClickListener.Listener mListener;
    final int mSourceId;
    public OnClickListener(com.tortenex.compassfindtheway.generated.callback.OnClickListener.Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            // The sourceId comes from construction and the View from the click, so the handler
            // gets both.
            this.mListener._internalCallbackOnClick12(this.mSourceId , callbackArg_0);
            }
            public interface Listener {
                public void _internalCallbackOnClick12(int sourceId , android.view.View callbackArg_0);
            }
        }
