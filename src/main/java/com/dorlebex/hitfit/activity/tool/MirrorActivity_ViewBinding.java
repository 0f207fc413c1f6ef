/*
 * Fills MirrorActivity's four bound view fields from the given view tree, checking each view's
 * type. unbind clears the fields so the views can be released.
 */
package com.dorlebex.hitfit.activity.tool;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class MirrorActivity_ViewBinding implements Unbinder {
    private MirrorActivity target;

    public MirrorActivity_ViewBinding(MirrorActivity target, View source) {
        this.target = target;

        // Fails with an exception if an id is absent or its view is not of the requested class;
        // the quoted field name appears in that message.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.switchCamera = Utils.findRequiredViewAsType(source, R.id.switch_camera, "field 'switchCamera'", ImageView.class);
        target.btnCapture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'btnCapture'", ImageView.class);
    }

    @Override
    public void unbind() {
        MirrorActivity target = this.target;
        // Only one unbind is allowed: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.layout = null;
        target.switchCamera = null;
        target.btnCapture = null;
    }
}
