package me.shaohui.bottomdialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Stand-in for the bottom dialog library, which no registry here serves: a bottom dialog set up
 * by chained calls; its view listener binds the inflated layout.
 */
public class BottomDialog extends BaseBottomDialog {
    private ViewListener viewListener;

    public static BottomDialog create(FragmentManager manager) {
        return new BottomDialog();
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void bindView(View v) {
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
