package com.dorlebex.hitfit.activity.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.activity.leaderboard.FollowingStore;
import com.dorlebex.hitfit.activity.leaderboard.MessageAct;
import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** J43: the rank list built on the server from two users' step uploads, most steps first; the messages of likes. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private HitFitApplication app;
    private AppServer server;
    private final TestWatch watch = new TestWatch();

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
    }

    @After
    public void tearDown() {
        watch.stop();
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

    @Test
    public void messagesListTheLikesOfTwoOtherUsersWithTheirTimes() throws Exception {
        watch.start();
        upload(43011, "Cleo", 1000);
        RankRequester.getInstance().sendLike(43010, 2);
        upload(43012, "Dirk", 2000);
        RankRequester.getInstance().sendLike(43010, 2);
        TestHosts.waitFor(() -> server.uploads("like").size() >= 2);
        Session me = new Session();
        me.setUid(43010);
        app.setSession(me);
        // The rank list asks for the messages; MainService files them and looks up each sender.
        Robolectric.buildActivity(RankActivity.class, new Intent(app, RankActivity.class)).setup();
        List<String> rows = new ArrayList<>();
        TestHosts.waitFor(() -> messages(rows).size() == 2);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(rows.toString(), rows.contains("Cleo liked your steps " + today));
        assertTrue(rows.toString(), rows.contains("Dirk liked your steps " + today));
    }

    /** The rows MessageAct shows when it comes up, each as its text and the date of its time. */
    private List<String> messages(List<String> rows) {
        ActivityController<MessageAct> page = Robolectric.buildActivity(MessageAct.class, new Intent(app, MessageAct.class))
                .setup();
        ListView list = page.get().findViewById(R.id.lv_likes);
        rows.clear();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String time = ((TextView) row.findViewById(R.id.message_time)).getText().toString();
            rows.add(((TextView) row.findViewById(R.id.message_text)).getText() + " " + time.split(" ")[0]);
        }
        page.pause().stop().destroy();
        return rows;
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
