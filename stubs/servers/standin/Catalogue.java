// Stand-in for the app's backend (test side, not shipped): the product catalogue (one product per
// device type id the app routes) and the ovens' function trees and cooking parameters.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    /** A product; its id is the numeric device type id the app routes on (DeviceMode). */
    static final class Product {
        final int type;
        final String name, category, model, connect;

        Product(int type, String name, String category, String model, String connect) {
            this.type = type;
            this.name = name;
            this.category = category;
            this.model = model;
            this.connect = connect;
        }
    }

    /** A cooking function a device runs: ParamData's fields (BC/entity/ParamData). */
    static final class Function {
        final int code, functionType, defTemp, minTemp, maxTemp, defTime, minTime, maxTime;
        final String name, mode, preheat, probe, level, detail;

        Function(int code, String name, String mode, int functionType, int defTemp, int minTemp, int maxTemp,
                 int defTime, int minTime, int maxTime, String preheat, String probe, String level, String detail) {
            this.code = code;
            this.name = name;
            this.mode = mode;
            this.functionType = functionType;
            this.defTemp = defTemp;
            this.minTemp = minTemp;
            this.maxTemp = maxTemp;
            this.defTime = defTime;
            this.minTime = minTime;
            this.maxTime = maxTime;
            this.preheat = preheat;
            this.probe = probe;
            this.level = level;
            this.detail = detail;
        }

        Map<String, Object> paramData() {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", code);
            p.put("function_type", functionType);
            p.put("name", name);
            p.put("def_temp", defTemp);
            p.put("def_tempF", Math.round(defTemp * 9 / 5f + 32));
            p.put("tz_temp", 0);
            p.put("maxTemp", maxTemp);
            p.put("minTemp", minTemp);
            p.put("maxTempF", Math.round(maxTemp * 9 / 5f + 32));
            p.put("minTempF", Math.round(minTemp * 9 / 5f + 32));
            p.put("minTime", minTime);
            p.put("maxTime", maxTime);
            p.put("def_time", defTime);
            p.put("is_support_probe", probe);
            p.put("is_preheat", preheat);
            p.put("is_hide_preheat", "N");
            p.put("mode", mode);
            p.put("isShowLevel", level);
            p.put("def_level", "Y".equals(level) ? "1" : "");
            p.put("detail", detail);
            return p;
        }
    }

    /** A node of an oven's function tree (OvenDevicesCmdBean / OvenDevicesSubBean). */
    static final class Node {
        final int id, sort;
        final String name;
        final List<Node> sub = new ArrayList<>();
        final List<Function> params = new ArrayList<>();

        Node(int id, int sort, String name) {
            this.id = id;
            this.sort = sort;
            this.name = name;
        }
    }

    final List<Product> products = new ArrayList<>();
    /** device type id to the top-level nodes of its function tree */
    final Map<Integer, List<Node>> trees = new LinkedHashMap<>();

    Catalogue() {
        product(1, "Smart Oven", "Ovens", "a02202", "qr_scan");
        product(6, "Steam Oven", "Ovens", "a22201", "qr_scan");
        product(7, "Steamer", "Ovens", "a12201", "qr_scan");
        product(10, "Timer Oven", "Ovens", "a0140d", "qr_scan");
        product(12, "A-Touch Oven", "Ovens", "a0140e", "qr_scan");
        product(13, "A-Touch Self-Clean Oven", "Ovens", "a0140f", "qr_scan");
        product(14, "K28 Oven", "Ovens", "a0120g", "qr_scan");
        product(15, "K28 Self-Clean Oven", "Ovens", "a0120h", "qr_scan");
        product(16, "Double-Knob Oven", "Ovens", "a0160i", "qr_scan");
        product(17, "Double-Knob Self-Clean Oven", "Ovens", "a0160j", "qr_scan");
        product(4, "Range Hood", "Hoods", "a32201", "smart_config");
        product(9, "Sliding Hood", "Hoods", "a31203", "smart_config");
        product(11, "AC Sliding Hood", "Hoods", "a31204", "smart_config");
        product(18, "Z-Line Hood", "Hoods", "a32201", "smart_config");
        product(8, "Gas Stove", "Stoves", "a41201", "smart_config");
        product(5, "Kitchen Timer", "Timers", "a51201", "qr_scan");

        // Standard oven: the app reads function roots 3/29/52 as the function grid and 4/56 or
        // 27/28 as recipe roots (OvenMainActivity.loadFunctions).
        Function bake = new Function(1, "Bake", "01", 1, 180, 50, 250, 30, 1, 240, "Y", "Y", "N", "");
        Function grill = new Function(2, "Grill", "02", 1, 220, 150, 250, 20, 1, 120, "Y", "N", "N", "");
        Function fan = new Function(3, "Fan Bake", "03", 1, 170, 50, 230, 40, 1, 240, "Y", "Y", "N", "");
        Function defrost = new Function(4, "Defrost", "04", 1, 40, 30, 60, 60, 1, 240, "N", "N", "N", "");
        Function steam = new Function(12, "Steam", "0E", 2, 100, 50, 100, 20, 1, 120, "N", "N", "Y", "");
        Function steamBake = new Function(16, "Steam Bake", "17", 2, 160, 100, 230, 30, 1, 120, "Y", "N", "Y", "");
        Function descale = new Function(35, "Descale", "23", 5, 90, 90, 90, 30, 30, 30, "N", "N", "N", "ck_clean");
        Function bread = new Function(40, "Bread", "03", 3, 190, 150, 230, 35, 20, 60, "Y", "N", "N", "");
        Function roast = new Function(41, "Roast Chicken", "02", 3, 200, 160, 240, 60, 30, 120, "Y", "Y", "N", "");
        Function fish = new Function(42, "Steamed Fish", "0E", 3, 100, 90, 100, 15, 5, 40, "N", "N", "Y", "");
        Function rice = new Function(43, "Rice", "0E", 3, 100, 100, 100, 35, 20, 60, "N", "N", "N", "");
        Function cake = new Function(44, "Sponge Cake", "03", 3, 170, 150, 200, 30, 20, 60, "Y", "N", "N", "");

        trees.put(1, List.of(
                node(3, 1, "Functions", node(101, 1, "Bake", bake), node(102, 2, "Grill", grill),
                        node(103, 3, "Fan Bake", fan), node(104, 4, "Defrost", defrost)),
                node(4, 2, "Recipes", node(111, 1, "Bread", bread), node(112, 2, "Meat", roast))));
        trees.put(6, List.of(
                node(29, 1, "Functions", node(601, 1, "Steam", steam), node(602, 2, "Bake", bake),
                        node(603, 3, "Steam Bake", steamBake), node(604, 4, "Descale", descale)),
                node(27, 2, "Recipes", node(611, 1, "Fish", fish), node(612, 2, "Bread", bread)),
                node(28, 3, "Desserts", node(621, 1, "Cakes", cake))));
        trees.put(7, List.of(
                node(52, 1, "Functions", node(701, 1, "Steam", steam), node(702, 2, "Descale", descale)),
                node(56, 2, "Recipes", node(711, 1, "Rice", rice), node(712, 2, "Fish", fish))));
        // AQK ovens: the app offers the params of the first function node directly.
        for (int type = 12; type <= 17; type++) {
            Node modes = node(1000 + type * 10, 1, "Modes");
            modes.params.add(bake);
            modes.params.add(grill);
            modes.params.add(fan);
            modes.params.add(defrost);
            if (type % 2 == 1) {
                modes.params.add(new Function(5, "Self-Clean", "1C", 5, 440, 440, 440, 120, 120, 180, "N", "N", "N", ""));
            }
            trees.put(type, List.of(modes));
        }
    }

    private void product(int type, String name, String category, String model, String connect) {
        products.add(new Product(type, name, category, model, connect));
    }

    private static Node node(int id, int sort, String name, Object... children) {
        Node n = new Node(id, sort, name);
        for (Object c : children) {
            if (c instanceof Node) n.sub.add((Node) c);
            else n.params.add((Function) c);
        }
        return n;
    }

    Product product(int type) {
        for (Product p : products) if (p.type == type) return p;
        return null;
    }

    /** The node with this id in the type's tree, at any depth. */
    Node node(int type, int id) {
        List<Node> todo = new ArrayList<>(trees.getOrDefault(type, List.of()));
        while (!todo.isEmpty()) {
            Node n = todo.remove(0);
            if (n.id == id) return n;
            todo.addAll(n.sub);
        }
        return null;
    }

    /**
     * A parameter entry's id is unique across all devices (the app's OVEN_PARAM.function_id is a
     * UNIQUE column): node id times 10 plus its position.
     */
    static int paramId(Node n, int index) {
        return n.id * 10 + index + 1;
    }

    /** Finds a catalogue parameter set by its parameter entry id, in any type's tree. */
    Function paramById(int paramId) {
        for (Integer type : trees.keySet()) {
            Node n = node(type, paramId / 10);
            int index = paramId % 10 - 1;
            if (n != null && index >= 0 && index < n.params.size()) return n.params.get(index);
        }
        return null;
    }
}
