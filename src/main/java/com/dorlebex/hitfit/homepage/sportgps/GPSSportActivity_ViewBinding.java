/*
 * Connects GPSSportActivity's annotated fields to the views in a layout and later releases them.
 * The constructor looks each id up in source and writes the result straight into the target's
 * fields, which is why those fields cannot be private. unbind nulls the same fields and drops the
 * target, so each instance can be unbound only once.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.SportTypeLayout;
import com.dorlebex.juowatch.R;

public class GPSSportActivity_ViewBinding implements Unbinder {
    private GPSSportActivity target;

    public GPSSportActivity_ViewBinding(GPSSportActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and names the field in its message.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
        target.ivShowList = Utils.findRequiredViewAsType(source, R.id.iv_show_list, "field 'ivShowList'", ImageView.class);
        target.sportTime = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'sportTime'", TextView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.sportPace = Utils.findRequiredViewAsType(source, R.id.sport_pace, "field 'sportPace'", TextView.class);
        target.sportCount = Utils.findRequiredViewAsType(source, R.id.sport_count, "field 'sportCount'", TextView.class);
        target.sportType = Utils.findRequiredViewAsType(source, R.id.sport_type, "field 'sportType'", SportTypeLayout.class);
        target.startSport = Utils.findRequiredViewAsType(source, R.id.start_sport, "field 'startSport'", TextView.class);
    }

    @Override
    public void unbind() {
        GPSSportActivity target = this.target;
        // A second unbind call lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.textView5 = null;
        target.ivShowList = null;
        target.sportTime = null;
        target.textView4 = null;
        target.sportPace = null;
        target.sportCount = null;
        target.sportType = null;
        target.startSport = null;
    }
}
