/*
 * Fills PhotoClipAct's six bound fields from the given view tree. The field "view" is fetched as a
 * plain View, and each of the others is checked against its declared class: ImageView, TextView or
 * CropImageView. unbind clears every field, and a second call throws because target is cleared
 * first.
 */
package com.dorlebex.hitfit.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.dorlebex.juowatch.R;

public class PhotoClipAct_ViewBinding implements Unbinder {
    private PhotoClipAct target;

    public PhotoClipAct_ViewBinding(PhotoClipAct target, View source) {
        this.target = target;

        // No type is checked here, since the field is declared only as View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        target.roteImageView = Utils.findRequiredViewAsType(source, R.id.roteImageView, "field 'roteImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoClipAct target = this.target;
        // This guard throws if unbind has already run, since target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.leftImageView = null;
        target.title = null;
        target.rightImageView = null;
        target.cropImageView = null;
        target.roteImageView = null;
    }
}
