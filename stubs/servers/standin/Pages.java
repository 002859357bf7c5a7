// Stand-in for the app's backend (test side, not shipped): the small HTML pages it links to, the
// user agreement and privacy policy, about/help/service, pairing guides and family invitations.
package standin;

import java.util.Map;

final class Pages {
    private Pages() {
    }

    static String page(Backend backend, String path, Map<String, String> query) {
        switch (path) {
            case "article/detail.html":
                return article(query.getOrDefault("code", ""));
            case "article/guide.html": {
                Catalogue.Product p = backend.catalogue.product(FamilyApi.parse(query.getOrDefault("type", "")));
                if (p == null) return null;
                String how = p.connect.equals("qr_scan")
                        ? "Switch the appliance on, then scan the QR code on its rating plate."
                        : "Hold the appliance's Wi-Fi key for 5 seconds until the light blinks, then enter your Wi-Fi password.";
                return html("Add a " + escape(p.name), "<p>" + how + "</p>");
            }
            case "house/invite.html": {
                String code = query.getOrDefault("code", "");
                synchronized (backend) {
                    State.House h = backend.state.houseByCode(code);
                    if (h == null) return null;
                    return html("Join " + escape(h.name), "<p>Open the app, choose Join family and enter the code <b>"
                            + escape(h.inviteCode) + "</b>.</p>");
                }
            }
            default:
                return null;
        }
    }

    private static String article(String code) {
        switch (code) {
            case "agreement":
                return html("User agreement", "<p>By using the app you agree to use it for your own household appliances only.</p>"
                        + "<p>You keep your account details private and are responsible for what is done with your account.</p>");
            case "privacy":
                return html("Privacy policy", "<p>We keep your phone number or e-mail address, your profile, your families and "
                        + "your devices to run the service. Device messages are kept until you remove the device.</p>");
            case "about":
                return html("About us", "<p>Smart kitchen appliances and the app that runs them.</p>");
            case "help":
                return html("Help", "<p>Add a device from the Home screen with the + button and follow the guide.</p>");
            case "service":
                return html("Service centre", "<p>Contact your dealer for repairs and spare parts.</p>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
