package com.dorlebex.hitfit.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.edmodo.cropper.CropImageView;
import com.dorlebex.juowatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** J41's head picture: the crop screen when the crop fails, and when it is left while the crop waits. */
@RunWith(RobolectricTestRunner.class)
public class PhotoClipActTest {

    private static ActivityController<PhotoClipAct> open() throws Exception {
        HitFitApplication app = HitFitApplication.getInstance();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PhotoClipAct.class).putExtra(PrefKeys.lookupKey, photo.getPath());
        return Robolectric.buildActivity(PhotoClipAct.class, intent).setup();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCropThatFailsSaysSoAndClosesTheScreen() throws Exception {
        PhotoClipAct page = open().get();
        ((CropImageView) page.findViewById(R.id.cropImageView)).getImageBitmap().recycle();
        page.findViewById(R.id.rightImageView).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestHosts.waitFor(page::isFinishing);
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileTheCropWaitsKeepsNoPicture() throws Exception {
        ActivityController<PhotoClipAct> page = open();
        page.get().findViewById(R.id.rightImageView).performClick();
        page.get().findViewById(R.id.leftImageView).performClick();
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page.get()).getResultCode());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
