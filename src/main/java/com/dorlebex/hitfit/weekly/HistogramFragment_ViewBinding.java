/*
 * Binds HistogramFragment's histogramView field to the view with that id, and unbind clears the
 * field and the reference to the fragment; unbind may run only once.
 */
package com.dorlebex.hitfit.weekly;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class HistogramFragment_ViewBinding implements Unbinder {
    private HistogramFragment target;

    public HistogramFragment_ViewBinding(HistogramFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a HistogramView.
        target.histogramView = Utils.findRequiredViewAsType(source, R.id.histogramView, "field 'histogramView'", HistogramView.class);
    }

    @Override
    public void unbind() {
        HistogramFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.histogramView = null;
    }
}
