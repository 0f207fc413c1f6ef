package com.dorlebex.hitfit.activity.ranklist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.activity.leaderboard.FollowingStore;
import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J43: the rank list built on the server from two users' step uploads, most steps first. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private HitFitApplication app;
    private AppServer server;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
    }

    @Test
    public void rankListShowsTheFollowedUserAndMeByTheirUploadedSteps() throws Exception {
        upload(43001, "Alma", 3000);
        upload(43002, "Bert", 5000);
        TestHosts.waitFor(() -> stepsSent(43001) && stepsSent(43002));
        FollowerEntity alma = new FollowerEntity();
        alma.setUserId(43001);
        alma.setName("Alma");
        alma.setSex("1");
        FollowingStore.getInstance().follow(alma);

        RankActivity page = Robolectric.buildActivity(RankActivity.class, new Intent(app, RankActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rank_recycler);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestHosts.waitFor(() -> list.getAdapter().getItemCount() == 2 && "5000".contentEquals(row(list, 0, R.id.rank_step_count)));
        assertEquals("Bert", row(list, 0, R.id.rank_name).toString());
        assertEquals("Alma", row(list, 1, R.id.rank_name).toString());
        assertEquals("3000", row(list, 1, R.id.rank_step_count).toString());
        assertEquals(page.getString(R.string.rank_count, 1), ((TextView) page.findViewById(R.id.rank_count)).getText().toString());
    }

    private void upload(int uid, String name, int steps) {
        Session session = new Session();
        session.setUid(uid);
        app.setSession(session);
        RankRequester.getInstance().registerUser(name);
        RankRequester.getInstance().uploadStepData(steps, steps / 25, steps * 7 / 10);
    }

    private boolean stepsSent(int uid) {
        for (JSONObject upload : server.uploads("data_update")) {
            if (upload.optInt("UserID") == uid) {
                return server.uploads("register_rank").toString().contains("\"UserID\":" + uid);
            }
        }
        return false;
    }

    /** A text of the row at position as the screen's adapter binds it. */
    private static CharSequence row(RecyclerView list, int position, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(textId)).getText();
    }

}
