package com.dorlebex.hitfit.mepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J38: feedback typed on the feedback screen reaches the server with the user's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        Session session = new Session();
        session.setUid(3838);
        app.setSession(session);
    }

    @Test
    public void feedbackWithAValidEmailIsSentAndAnInvalidOneRefused() throws Exception {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class))
                .setup().get();
        ((EditText) page.findViewById(R.id.et_problem)).setText("Strap sync stops at night");
        ((EditText) page.findViewById(R.id.et_contact)).setText("ann.example.org");
        page.findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.when_email_format_is_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.et_contact)).setText("ann@example.org");
        page.findViewById(R.id.save).performClick();
        assertTrue(page.isFinishing());
        assertEquals("ann@example.org", PreferenceUtils.getString(app, PrefKeys.userEmail, ""));
        JSONObject sent = null;
        for (int i = 0; i < 100 && (sent = find(server.uploads("hitfit_feedback"))) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3838, sent.getInt("Uid"));
        assertEquals("ann@example.org", sent.getString("Email"));
        assertEquals(app.getString(com.edmodo.cropper.R.string.app_name), sent.getString("App_name"));
        for (JSONObject other : server.uploads("hitfit_feedback")) {
            assertFalse(other.toString().contains("ann.example.org"));
        }
    }

    @Test
    public void feedbackWithQuotesAndLinesSentBeforeAuthorisationArrivesAsWritten() throws Exception {
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, false);
        String problem = "The strap shows \"sync failed\"\nevery night";
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class))
                .setup().get();
        ((EditText) page.findViewById(R.id.et_problem)).setText(problem);
        ((EditText) page.findViewById(R.id.et_contact)).setText("ann@example.org");
        page.findViewById(R.id.save).performClick();
        assertTrue(page.isFinishing());
        JSONObject sent = null;
        for (int i = 0; i < 100 && (sent = find(server.uploads("hitfit_feedback_unauth"), problem)) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(problem, sent.getString("Description"));
        assertEquals("ann@example.org", sent.getString("Email"));
    }

    private static JSONObject find(List<JSONObject> uploads, String description) {
        for (JSONObject upload : uploads) {
            if (description.equals(upload.optString("Description"))) {
                return upload;
            }
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> uploads) {
        for (JSONObject upload : uploads) {
            if ("Strap sync stops at night".equals(upload.optString("Description"))) {
                return upload;
            }
        }
        return null;
    }
}
