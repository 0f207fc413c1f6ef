package com.dorlebex.hitfit.mepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J39: the FAQ page, opened as the Me page's FAQ row opens it, loads the page of the bound watch type. */
@RunWith(RobolectricTestRunner.class)
public class FAQActTest {

    @Before
    public void setUp() {
        TestHosts.useAppServer();
    }

    private static String loadedUrl() {
        FAQAct faq = Robolectric.buildActivity(FAQAct.class,
                new Intent(HitFitApplication.getInstance(), FAQAct.class)).setup().get();
        return shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void sw02WatchGetsItsOwnPageOthersTheIndex() {
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
        assertEquals("https://faq.example/faq/DW-028.html", loadedUrl());
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW027);
        assertEquals("https://faq.example/faq/index.html", loadedUrl());
    }
}
