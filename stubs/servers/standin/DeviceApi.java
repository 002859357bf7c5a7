// Stand-in for the app's backend (test side, not shipped): the product catalogue, binding devices
// into families, device settings, the ovens' function catalogue and saved sets, and the factory
// stock entry (smarthome-jobs.md 2.3 "Devices", 2.4, 2.5; appliance-jobs.md J-O1, J-O3, J-O8).
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DeviceApi {
    private static final String BRAND = "Rallelin";
    /** The types whose screens run without a device (they read is_virtual): the ovens. */
    private static final Set<Integer> DEMO_TYPES = Set.of(1, 6, 7, 12);
    private final Backend backend;
    private final State state;
    private final Catalogue catalogue;
    private final Gson gson = new Gson();

    DeviceApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        this.catalogue = backend.catalogue;
    }

    void register(Map<String, Call.Endpoint> routes) {
        routes.put("app/getAllDevices", this::getAllDevices);
        routes.put("app/getDevices", this::getDevices);
        routes.put("app/getDemoDevices", this::getDemoDevices);
        routes.put("member/bindDevice", this::bindDevice);
        routes.put("member/unbindDevice", this::unbindDevice);
        routes.put("member/updateDeviceInfo", this::updateDeviceInfo);
        routes.put("member/getMemberDevices", this::getMemberDevices);
        routes.put("app/getDevicesDetail", this::getDevicesDetail);
        routes.put("app/getDevicesCmdList", this::getDevicesCmdList);
        routes.put("device/getFunCollect", this::getFunCollect);
        routes.put("factory/getDeviceList", c -> stockProducts("qr_scan"));
        routes.put("factory/getProductList", c -> stockProducts("smart_config"));
        routes.put("factory/addNewDeviceStock", c -> addStock(c, c.str("device_id"), c.str("device_sn"), ""));
        routes.put("factory/addNewProductStock", c -> addStock(c, c.str("product_id"), "", c.str("component_mac")));
    }

    private static String singular(String category) {
        return category.endsWith("s") ? category.substring(0, category.length() - 1) : category;
    }

    /** FamilyDevice (BC/entity/FamilyDevice) as seen by user {@code me}. */
    static Map<String, Object> familyDevice(Backend backend, State.Device d, State.User me) {
        Catalogue.Product p = backend.catalogue.product(d.type);
        State.House h = backend.state.houses.get(d.houseId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(d.type));
        m.put("parent_id", d.type);
        m.put("pid", String.valueOf(d.type));
        m.put("name", d.alias);
        m.put("brand", BRAND);
        m.put("model", p.model);
        m.put("category_name", singular(p.category));
        m.put("thumb", backend.thumb(d.type, false));
        m.put("thumb_dark", backend.thumb(d.type, true));
        m.put("device_sn", d.sn);
        m.put("component_mac", d.mac);
        m.put("is_online", backend.devices.online(d.key()) ? "1" : "0");
        m.put("is_working", backend.devices.working(d.key()) ? "1" : "0");
        m.put("allow_notify", d.allowNotify);
        m.put("global_allow_notify", me.deviceNotify);
        m.put("is_house_admin", h != null && Boolean.TRUE.equals(h.members.get(me.id)) ? "1" : "0");
        return m;
    }

    /** The fields DeviceClassifyData, DemoDevices and BindDeviceData share. */
    private Map<String, Object> product(Catalogue.Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(p.type));
        m.put("brand", BRAND);
        m.put("name", p.name);
        m.put("model", p.model);
        m.put("thumb", backend.thumb(p.type, false));
        m.put("thumb_dark", backend.thumb(p.type, true));
        m.put("image", backend.thumb(p.type, false));
        m.put("app_ui_type", String.valueOf(p.type));
        m.put("conntect_type", p.connect);
        m.put("config_guide_url", backend.guideUrl(p.type));
        m.put("link_mode_bluetooth", "0");
        m.put("link_mode_wifi", "1");
        m.put("link_mode_zigbee", "0");
        return m;
    }

    private Object getAllDevices(Call c) {
        List<Object> list = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) list.add(product(p));
        return list;
    }

    private Object getDevices(Call c) {
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (Catalogue.Product p : catalogue.products) {
            byCategory.computeIfAbsent(p.category, k -> new ArrayList<>()).add(product(p));
        }
        List<Object> roots = new ArrayList<>();
        byCategory.forEach((name, products) -> {
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("name", name);
            root.put("products", products);
            roots.add(root);
        });
        return roots;
    }

    private Object getDemoDevices(Call c) {
        List<Object> list = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) {
            if (!DEMO_TYPES.contains(p.type)) continue;
            Map<String, Object> m = product(p);
            m.put("category_name", singular(p.category));
            m.put("allow_demo", "1");
            list.add(m);
        }
        return list;
    }

    private Object bindDevice(Call c) throws Call.Fail {
        State.User me = c.me();
        String houseId = c.str("house_id");
        State.House h = houseId.isEmpty() ? state.homes(me).get(0) : c.house(houseId);
        State.Device d = state.device(c.str("device_sn"), c.str("component_mac"));
        if (d == null) throw new Call.Fail("Unknown device, check the code");
        if (d.houseId != null) {
            throw new Call.Fail(d.houseId == h.id ? "The device is already in this family" : "The device is bound to another family");
        }
        d.houseId = h.id;
        d.allowNotify = "1";
        return "";
    }

    private Object unbindDevice(Call c) throws Call.Fail {
        State.User me = c.me();
        State.Device d = c.myDevice();
        if (!Boolean.TRUE.equals(state.houses.get(d.houseId).members.get(me.id))) {
            throw new Call.Fail("Only the family manager can remove a device");
        }
        d.houseId = null;
        d.alias = catalogue.product(d.type).name;
        state.deviceNotices.removeIf(n -> n.deviceKey.equals(d.key()));
        return "";
    }

    private Object updateDeviceInfo(Call c) throws Call.Fail {
        State.User me = c.me();
        State.Device d = c.myDevice();
        if (c.in.has("alias")) {
            if (!Boolean.TRUE.equals(state.houses.get(d.houseId).members.get(me.id))) {
                throw new Call.Fail("Only the family manager can rename a device");
            }
            d.alias = c.need("alias", "Enter the device name");
        } else if (c.in.has("allow_notify")) {
            String v = c.str("allow_notify");
            if (!v.equals("0") && !v.equals("1")) throw new Call.Fail("Unknown setting");
            d.allowNotify = v;
        } else {
            throw new Call.Fail("Nothing to change");
        }
        return "";
    }

    private Object getMemberDevices(Call c) throws Call.Fail {
        State.User me = c.me();
        String houseId = c.str("house_id");
        List<State.House> houses = houseId.isEmpty() ? state.homes(me) : List.of(c.house(houseId));
        List<Object> list = new ArrayList<>();
        for (State.House h : houses) {
            for (State.Device d : state.devicesIn(h)) list.add(familyDevice(backend, d, me));
        }
        return list;
    }

    private Catalogue.Product type(String deviceId) throws Call.Fail {
        Catalogue.Product p = catalogue.product(FamilyApi.parse(deviceId));
        if (p == null) throw new Call.Fail("Unknown device type");
        return p;
    }

    private Map<String, Object> nodeView(Catalogue.Node n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("name", n.name);
        m.put("sort", n.sort);
        m.put("icon", backend.icon("f" + n.id));
        return m;
    }

    /** OvenDevicesData: the product and its function tree (cmd, each with its sub types). */
    private Object getDevicesDetail(Call c) throws Call.Fail {
        Catalogue.Product p = type(c.str("device_id"));
        Map<String, Object> m = product(p);
        m.remove("thumb_dark");
        m.remove("conntect_type");
        m.remove("config_guide_url");
        List<Object> cmd = new ArrayList<>();
        for (Catalogue.Node n : catalogue.trees.getOrDefault(p.type, List.of())) {
            Map<String, Object> cm = nodeView(n);
            List<Object> sub = new ArrayList<>();
            for (Catalogue.Node s : n.sub) sub.add(nodeView(s));
            cm.put("sub", sub);
            cmd.add(cm);
        }
        m.put("cmd", cmd);
        return m;
    }

    /** List of OvenDeviceParamData: the parameter sets under one function node. */
    private Object getDevicesCmdList(Call c) throws Call.Fail {
        Catalogue.Product p = type(c.str("device_id"));
        Catalogue.Node n = catalogue.node(p.type, FamilyApi.parse(c.str("id")));
        if (n == null) throw new Call.Fail("Unknown function");
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < n.params.size(); i++) {
            Catalogue.Function f = n.params.get(i);
            int id = Catalogue.paramId(n, i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", f.name);
            m.put("icon", backend.icon("p" + id));
            m.put("icon_sel", backend.icon("p" + id + "_dark"));
            m.put("content", gson.toJson(f.paramData()));
            m.put("sort", i + 1);
            list.add(m);
        }
        return list;
    }

    /** The device's saved parameter sets as a JSON text of a ParamData list; "" when there are none. */
    private Object getFunCollect(Call c) throws Call.Fail {
        State.Device d = c.myDevice();
        List<Map<String, Object>> sets = state.collects.get(d.key());
        return sets == null || sets.isEmpty() ? "" : gson.toJson(sets);
    }

    private Object stockProducts(String connect) {
        List<Object> list = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) {
            if (!p.connect.equals(connect)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p.type));
            m.put("name", p.name);
            list.add(m);
        }
        return list;
    }

    private Object addStock(Call c, String type, String sn, String mac) throws Call.Fail {
        Catalogue.Product p = type(type);
        String code = sn.isEmpty() ? mac : sn;
        if (code.length() < 10) throw new Call.Fail("The code must have at least 10 characters");
        if (state.deviceByKey(code) != null) throw new Call.Fail("This code is already in stock");
        backend.addDevice(sn, p.type, mac);
        return "";
    }
}
