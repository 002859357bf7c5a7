// Stand-in for the app's backend (test side, not shipped): app configuration and update info,
// server time, feedback (smarthome-jobs.md 2.3 "Feedback, factory, app", 2.4 app/getServerTime).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppApi {
    private static final String[][] FEEDBACK_CATEGORIES = {
            {"1", "App problem"}, {"2", "Device problem"}, {"3", "Pairing"}, {"4", "Suggestion"}, {"5", "Other"}};
    private final Backend backend;
    private final State state;

    AppApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    void register(Map<String, Call.Endpoint> routes) {
        routes.put("app/getAppConfig", this::getAppConfig);
        routes.put("app/getServerTime", c -> State.now());
        routes.put("app/getFeedbackCategorys", this::getFeedbackCategorys);
        routes.put("member/sendFeedback", this::sendFeedback);
    }

    /** AppConfigData: the pages this backend serves, and the newest app version. */
    Map<String, Object> getAppConfig(Call c) {
        String pages = backend.baseUrl() + "article/detail.html?code=";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("service_center_url", pages + "service");
        m.put("about_url", pages + "about");
        m.put("help_url", pages + "help");
        m.put("agreement_url", pages + "agreement");
        m.put("privacy_url", pages + "privacy");
        m.put("app_update", new LinkedHashMap<>(state.appUpdate));
        return m;
    }

    private Object getFeedbackCategorys(Call c) {
        List<Object> list = new ArrayList<>();
        for (String[] cat : FEEDBACK_CATEGORIES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", cat[0]);
            m.put("name", cat[1]);
            list.add(m);
        }
        return list;
    }

    private Object sendFeedback(Call c) throws Call.Fail {
        State.User me = c.me();
        String category = c.need("category", "Choose a category");
        String name = null;
        for (String[] cat : FEEDBACK_CATEGORIES) if (cat[0].equals(category)) name = cat[1];
        if (name == null) throw new Call.Fail("Unknown category");
        String content = c.str("content");
        if (content.length() < 20) throw new Call.Fail("Describe the problem in at least 20 characters");
        List<String> images = new ArrayList<>();
        for (Form.Upload file : c.files.values()) images.add(backend.storeFile(file));
        state.feedbacks.add(new State.Feedback(me.account(), name, content, images));
        return "";
    }
}
