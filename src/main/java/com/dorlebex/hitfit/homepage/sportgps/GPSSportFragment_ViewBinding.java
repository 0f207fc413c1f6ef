/*
 * Writes the views found in the fragment's root into GPSSportFragment's package-visible fields,
 * and clears them again on unbind. The fragment passes its inflated root as source, so every id
 * must exist in that layout. Otherwise findRequiredViewAsType throws and names the missing field.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.SportTypeLayout;
import com.dorlebex.juowatch.R;

public class GPSSportFragment_ViewBinding implements Unbinder {
    private GPSSportFragment target;

    public GPSSportFragment_ViewBinding(GPSSportFragment target, View source) {
        this.target = target;

        target.start_sport = Utils.findRequiredViewAsType(source, R.id.start_sport, "field 'start_sport'", TextView.class);
        target.sport_count = Utils.findRequiredViewAsType(source, R.id.sport_count, "field 'sport_count'", TextView.class);
        target.sport_time = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'sport_time'", TextView.class);
        target.sport_pace = Utils.findRequiredViewAsType(source, R.id.sport_pace, "field 'sport_pace'", TextView.class);
        target.ivShowList = Utils.findRequiredViewAsType(source, R.id.iv_show_list, "field 'ivShowList'", ImageView.class);
        target.sport_type = Utils.findRequiredViewAsType(source, R.id.sport_type, "field 'sport_type'", SportTypeLayout.class);
    }

    @Override
    public void unbind() {
        GPSSportFragment target = this.target;
        // unbind may run only once: the first call nulls target, and a repeat throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.start_sport = null;
        target.sport_count = null;
        target.sport_time = null;
        target.sport_pace = null;
        target.ivShowList = null;
        target.sport_type = null;
    }
}
