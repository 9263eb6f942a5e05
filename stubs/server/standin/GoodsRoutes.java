// Stand-in for the POS backend: the routes of the goods centre (backend.md §4.3) and stock (§4.7),
// over GoodsState (seed-goods.json).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ObjIntConsumer;

final class GoodsRoutes {

    private static final String APP = "/v1/ume/pos/app";

    private GoodsRoutes() {
    }

    static GoodsState goods(Routes.Call c) {
        return c.state.module("goods", GoodsState.class);
    }

    static void add(Routes r) {
        // ---- brands ----
        r.add("GET", APP + "/brand", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (GoodsState.Brand b : sorted(goods(c).brands, c, x -> x.braId, x -> x.sortNum)) list.add(brandInfo(c, b));
            return list;
        });
        r.add("POST", APP + "/brand", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            GoodsState g = goods(c);
            String name = checkName(Routes.text(req, "brandName"), "品牌");
            for (GoodsState.Brand b : g.brands) {
                if (b.braId.equals(c.user.braId) && b.brandName.equals(name)) throw new Routes.ApiError(500, "品牌名稱已存在");
            }
            GoodsState.Brand b = new GoodsState.Brand();
            b.brandId = g.newId("BR");
            b.braId = c.user.braId;
            b.brandName = name;
            b.sortNum = sortNum(req, g.brands.size() + 1);
            g.brands.add(b);
            return brandInfo(c, b);
        });
        r.add("PUT", APP + "/brand/{brandId}", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            GoodsState.Brand b = goods(c).brand(c.params.get("brandId"));
            if (b == null || !b.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "品牌不存在");
            b.brandName = checkName(Routes.text(req, "brandName"), "品牌");
            place(goods(c).brands, c, b, sortNum(req, b.sortNum), x -> x.braId, x -> x.sortNum, (x, n) -> x.sortNum = n);
            return brandInfo(c, b);
        });
        r.add("DELETE", APP + "/brand/{brandId}", true, c -> {
            GoodsState g = goods(c);
            GoodsState.Brand b = g.brand(c.params.get("brandId"));
            if (b == null || !b.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "品牌不存在");
            g.brands.remove(b);
            return brandInfo(c, b);
        });

        // ---- units ----
        r.add("GET", APP + "/unit", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (GoodsState.Unit u : sorted(goods(c).units, c, x -> x.braId, x -> x.sortNum)) list.add(unitInfo(c, u));
            return list;
        });
        r.add("POST", APP + "/unit", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            GoodsState g = goods(c);
            String name = checkName(Routes.text(req, "unitName"), "單位");
            for (GoodsState.Unit u : g.units) {
                if (u.braId.equals(c.user.braId) && u.unitName.equals(name)) throw new Routes.ApiError(500, "單位名稱已存在");
            }
            GoodsState.Unit u = new GoodsState.Unit();
            u.unitId = g.newId("U");
            u.braId = c.user.braId;
            u.unitName = name;
            u.sortNum = sortNum(req, g.units.size() + 1);
            g.units.add(u);
            return unitInfo(c, u);
        });
        r.add("PUT", APP + "/unit/{unitId}", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            GoodsState.Unit u = goods(c).unit(c.params.get("unitId"));
            if (u == null || !u.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "單位不存在");
            u.unitName = checkName(Routes.text(req, "unitName"), "單位");
            place(goods(c).units, c, u, sortNum(req, u.sortNum), x -> x.braId, x -> x.sortNum, (x, n) -> x.sortNum = n);
            return unitInfo(c, u);
        });
        r.add("DELETE", APP + "/unit/{unitId}", true, c -> {
            GoodsState g = goods(c);
            GoodsState.Unit u = g.unit(c.params.get("unitId"));
            if (u == null || !u.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "單位不存在");
            g.units.remove(u);
            return unitInfo(c, u);
        });

        // ---- categories ----
        r.add("GET", APP + "/category", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (GoodsState.Category k : sorted(goods(c).categories, c, x -> x.braId, x -> x.sortNum)) list.add(categoryInfo(k));
            return list;
        });
        r.add("GET", "/rest/member/product/category/list", true, c -> {
            String name = c.query.getOrDefault("categoryName", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (GoodsState.Category k : sorted(goods(c).categories, c, x -> x.braId, x -> x.sortNum)) {
                if (k.categoryName.contains(name)) list.add(chooseCategory(k));
            }
            return list;
        });
        r.add("GET", "/rest/member/product/category/{categoryId}", true, c -> {
            GoodsState.Category k = goods(c).category(intOf(c.params.get("categoryId"), -1));
            if (k == null) throw new Routes.ApiError(500, "分類不存在");
            return chooseCategory(k);
        });

        // ---- store products ----
        r.add("GET", APP + "/store/goods", true, c -> {
            GoodsState g = goods(c);
            String categoryId = c.query.getOrDefault("categoryId", "");
            String keyWord = c.query.getOrDefault("keyWord", "");
            String status = c.query.getOrDefault("goodsStatus", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (GoodsState.Product p : g.products) {
                if (!p.braId.equals(c.user.braId)) continue;
                if (!categoryId.isEmpty() && !String.valueOf(p.categoryId).equals(categoryId)) continue;
                if (!keyWord.isEmpty() && !p.productName.contains(keyWord) && !p.productCode.contains(keyWord)) continue;
                if (!status.isEmpty() && !status.equals(p.goodsStatus)) continue;
                all.add(productInfo(g, p, null));
            }
            return page(all, c);
        });
        r.add("GET", APP + "/store/goods/barcode/{code}", true, c -> {
            GoodsState g = goods(c);
            String code = c.params.get("code");
            for (GoodsState.Product p : g.products) {
                if (!p.braId.equals(c.user.braId)) continue;
                if (!p.productCode.isEmpty() && p.productCode.equals(code)) return productInfo(g, p, null);
                for (GoodsState.Sku s : p.skus) if (code.equals(s.barCode)) return productInfo(g, p, s);
            }
            throw new Routes.ApiError(500, "查無此條碼的商品");
        });
        r.add("GET", APP + "/store/goods/{id}", true, c -> {
            GoodsState g = goods(c);
            return productInfo(g, ownProduct(c, g, c.params.get("id")), null);
        });
        r.add("POST", APP + "/store/goods", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            GoodsState g = goods(c);
            GoodsState.Product p = new GoodsState.Product();
            p.productId = g.newId("P");
            p.braId = c.user.braId;
            fill(c, g, p, req);
            g.products.add(p);
            return categoryReq(g, p);
        });
        r.add("PUT", APP + "/store/goods/{id}", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            GoodsState g = goods(c);
            GoodsState.Product p = ownProduct(c, g, c.params.get("id"));
            fill(c, g, p, req);
            return categoryReq(g, p);
        });
        r.add("DELETE", APP + "/store/goods/{id}", true, c -> {
            GoodsState g = goods(c);
            GoodsState.Product p = ownProduct(c, g, c.params.get("id"));
            g.products.remove(p);
            return categoryReq(g, p);
        });

        // ---- specs and SKUs ----
        r.add("GET", APP + "/specAttr/{productId}", true, c -> {
            GoodsState.Product p = ownProduct(c, goods(c), c.params.get("productId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (GoodsState.Spec s : p.specs) {
                Map<String, Object> spec = new LinkedHashMap<>();
                spec.put("productId", intOf(p.productId.replaceAll("\\D", ""), 0));
                spec.put("specId", s.specId);
                spec.put("specName", s.specName);
                List<Map<String, Object>> attrs = new ArrayList<>();
                for (GoodsState.Attr a : s.attrs) {
                    Map<String, Object> attr = new LinkedHashMap<>();
                    attr.put("attrId", a.attrId);
                    attr.put("attrName", a.attrName);
                    attr.put("isSelected", false);
                    attrs.add(attr);
                }
                spec.put("specAttrVoList", attrs);
                list.add(spec);
            }
            return list;
        });
        r.add("GET", APP + "/specAttr/{productId}/{attrIdStr}", true, c -> {
            GoodsState.Product p = ownProduct(c, goods(c), c.params.get("productId"));
            String attrIds = c.params.get("attrIdStr");
            for (GoodsState.Sku s : p.skus) {
                if (s.attrIds.equals(attrIds)) return skuInfo(p, s);
            }
            throw new Routes.ApiError(500, "查無此規格");
        });

        // ---- product image ----
        r.add("POST", "/v1/ume/pos/file/upload", true, c -> {
            if (c.body == null || !c.body.contains("name=\"file\"")) throw new Routes.ApiError(500, "未收到檔案");
            GoodsState g = goods(c);
            String id = g.newId("F");
            g.files.add(id);
            Routes.keepFile(c, id);
            return "https://api.shop.example/files/" + id;
        });

        // ---- stock ----
        r.add("GET", APP + "/stock", true, c -> {
            GoodsState g = goods(c);
            String keyWord = c.query.getOrDefault("keyWord", "");
            int stockStatus = intOf(c.query.get("stockStatus"), 1);
            List<Map<String, Object>> all = new ArrayList<>();
            int total = 0;
            for (GoodsState.Product p : g.products) {
                if (!p.braId.equals(c.user.braId)) continue;
                if (!keyWord.isEmpty() && !p.productName.contains(keyWord) && !p.productCode.contains(keyWord)) continue;
                int stock = g.stock(p.productId);
                // stockStatus 2: only products out of stock.
                if (stockStatus == 2 && stock > 0) continue;
                all.add(stockInfo(g, p));
                total += stock;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(all, c));
            data.put("size", all.size());
            data.put("total", total);
            return data;
        });
        r.add("GET", APP + "/stock/{productId}", true, c -> {
            GoodsState g = goods(c);
            GoodsState.Product p = ownProduct(c, g, c.params.get("productId"));
            Map<String, Object> info = stockInfo(g, p);
            info.put("goodsLogo", p.goodsLogo);
            return info;
        });
    }

    // ---- helpers ----

    interface Key<T, V> {
        V of(T item);
    }

    private static <T> List<T> sorted(List<T> items, Routes.Call c, Key<T, String> braId, Key<T, Integer> sortNum) {
        List<T> list = new ArrayList<>();
        for (T item : items) if (braId.of(item).equals(c.user.braId)) list.add(item);
        list.sort(Comparator.comparing(sortNum::of));
        return list;
    }

    /** Moves the row to place `at` (1 first) among the store's rows and numbers them 1, 2, … in that order. */
    private static <T> void place(List<T> items, Routes.Call c, T row, int at, Key<T, String> braId, Key<T, Integer> sortNum, ObjIntConsumer<T> set) {
        List<T> list = sorted(items, c, braId, sortNum);
        list.remove(row);
        list.add(Math.max(0, Math.min(list.size(), at - 1)), row);
        for (int i = 0; i < list.size(); i++) set.accept(list.get(i), i + 1);
    }

    private static <T> List<T> page(List<T> all, Routes.Call c) {
        int pageNo = Math.max(1, intOf(c.query.get("pageNo"), 1));
        int pageSize = Math.max(1, intOf(c.query.get("pageSize"), 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double doubleOf(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String checkName(String name, String what) {
        name = name.trim();
        if (name.isEmpty()) throw new Routes.ApiError(500, what + "名稱不能為空");
        return name;
    }

    private static int sortNum(JsonObject req, int fallback) {
        int n = intOf(Routes.text(req, "sortNum"), 0);
        return n > 0 ? n : fallback;
    }

    private static GoodsState.Product ownProduct(Routes.Call c, GoodsState g, String id) {
        GoodsState.Product p = g.product(id);
        if (p == null || !p.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "商品不存在");
        return p;
    }

    /** Sets a product from the app's AddProductReq. */
    private static void fill(Routes.Call c, GoodsState g, GoodsState.Product p, JsonObject req) {
        String name = Routes.text(req, "productName").trim();
        if (name.isEmpty()) throw new Routes.ApiError(500, "商品名稱不能為空");
        String code = Routes.text(req, "productCode").trim();
        if (!code.isEmpty()) {
            for (GoodsState.Product o : g.products) {
                if (o != p && o.braId.equals(c.user.braId) && code.equals(o.productCode)) throw new Routes.ApiError(500, "商品條碼已存在");
            }
        }
        String type = Routes.text(req, "productType");
        int categoryId = intOf(Routes.text(req, "categoryId"), 0);
        if (!"temp".equals(type) && g.category(categoryId) == null) throw new Routes.ApiError(500, "請選擇商品分類");
        p.productName = name;
        p.productCode = code;
        p.productType = type.isEmpty() ? "normal" : type;
        p.categoryId = categoryId;
        p.brandId = Routes.text(req, "brandId");
        p.unitId = Routes.text(req, "unitId");
        p.costPrice = Routes.text(req, "costPrice");
        p.storePrice = doubleOf(Routes.text(req, "storePrice"), 0);
        p.storeMemberPrice = doubleOf(Routes.text(req, "storeMemberPrice"), p.storePrice);
        p.stockNum = intOf(Routes.text(req, "stockNum"), 0);
        p.integral = intOf(Routes.text(req, "integral"), 0);
        p.exchangeFlag = intOf(Routes.text(req, "exchangeFlag"), 0);
        p.specDesc = Routes.text(req, "specDesc");
        p.goodsLogo = Routes.text(req, "goodsLogo");
        p.productRate = doubleOf(Routes.text(req, "productRate"), 0);
        p.rateType = Routes.text(req, "rateType");
        p.syncToWebsite = Routes.text(req, "syncToWebsite");
    }

    private static Map<String, Object> brandInfo(Routes.Call c, GoodsState.Brand b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("braId", b.braId);
        m.put("brandId", b.brandId);
        m.put("brandName", b.brandName);
        m.put("createdBy", "");
        m.put("createdTime", "");
        m.put("merId", c.store().merId);
        m.put("sortNum", String.valueOf(b.sortNum));
        m.put("updatedBy", "");
        m.put("updatedTime", "");
        return m;
    }

    private static Map<String, Object> unitInfo(Routes.Call c, GoodsState.Unit u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("braId", u.braId);
        m.put("unitId", u.unitId);
        m.put("unitName", u.unitName);
        m.put("createdBy", "");
        m.put("createdTime", "");
        m.put("merId", c.store().merId);
        m.put("sortNum", String.valueOf(u.sortNum));
        m.put("updatedBy", "");
        m.put("updatedTime", "");
        return m;
    }

    private static Map<String, Object> categoryInfo(GoodsState.Category k) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("braId", k.braId);
        m.put("categoryId", k.categoryId);
        m.put("categoryName", k.categoryName);
        m.put("sortNum", String.valueOf(k.sortNum));
        m.put("createdBy", "");
        m.put("createdTime", "");
        m.put("merId", "");
        m.put("updatedBy", "");
        m.put("updatedTime", "");
        return m;
    }

    private static Map<String, Object> chooseCategory(GoodsState.Category k) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryName", k.categoryName);
        m.put("categoryId", intOf(k.categoryId, 0));
        m.put("children", new ArrayList<>());
        return m;
    }

    private static Map<String, Object> categoryReq(GoodsState g, GoodsState.Product p) {
        GoodsState.Category k = g.category(p.categoryId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryId", String.valueOf(p.categoryId));
        m.put("categoryName", k == null ? "" : k.categoryName);
        m.put("sortNum", k == null ? 0 : k.sortNum);
        return m;
    }

    /** The app's ProductInfo of a product, or of one of its SKUs (scanned by the SKU's barcode). */
    private static Map<String, Object> productInfo(GoodsState g, GoodsState.Product p, GoodsState.Sku sku) {
        GoodsState.Category k = g.category(p.categoryId);
        GoodsState.Brand b = g.brand(p.brandId);
        GoodsState.Unit u = g.unit(p.unitId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.productId);
        m.put("goodsId", p.productId);
        // A product without specs sells as its one default SKU; a multi-spec one through its SKUs.
        m.put("skuId", sku != null ? sku.skuId : p.skus.isEmpty() ? "K" + p.productId : "");
        m.put("productName", p.productName);
        m.put("productCode", sku == null ? p.productCode : sku.barCode);
        m.put("productType", p.productType);
        m.put("categoryId", p.categoryId);
        m.put("categoryName", k == null ? "" : k.categoryName);
        m.put("brandId", p.brandId);
        m.put("brandName", b == null ? "" : b.brandName);
        m.put("unitId", p.unitId);
        m.put("unitName", u == null ? "" : u.unitName);
        m.put("specFlag", p.specFlag);
        m.put("specDesc", p.specDesc);
        m.put("skuName", sku == null ? "" : sku.skuName);
        m.put("storePrice", sku == null ? p.storePrice : sku.storePrice);
        m.put("storeMemberPrice", sku == null ? p.storeMemberPrice : sku.storeMemberPrice);
        m.put("costPrice", sku == null ? p.costPrice : sku.costPrice);
        int stock = sku == null ? g.stock(p.productId) : sku.stockNum;
        m.put("stockNum", stock);
        m.put("storeStockNum", stock);
        m.put("integral", p.integral);
        m.put("exchangeFlag", p.exchangeFlag);
        m.put("rateType", p.rateType);
        m.put("rateTypeDesc", "TN".equals(p.rateType) ? "應稅" : "免稅");
        m.put("productRate", p.productRate);
        m.put("goodsImg", p.goodsLogo);
        m.put("goodsLogo", p.goodsLogo);
        return m;
    }

    private static Map<String, Object> skuInfo(GoodsState.Product p, GoodsState.Sku s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("attrSymbolPath", s.attrIds);
        m.put("barCode", s.barCode);
        m.put("costPrice", s.costPrice);
        m.put("goodsLogo", p.goodsLogo);
        m.put("productId", p.productId);
        m.put("skuId", s.skuId);
        m.put("skuName", s.skuName);
        m.put("stockNum", s.stockNum);
        m.put("storeMemberPrice", s.storeMemberPrice);
        m.put("storePrice", s.storePrice);
        m.put("storeStockNum", s.stockNum);
        m.put("websiteMemberPrice", s.storeMemberPrice);
        m.put("websitePrice", s.storePrice);
        m.put("websiteStockNum", s.stockNum);
        m.put("selectedNum", 1);
        return m;
    }

    private static Map<String, Object> stockInfo(GoodsState g, GoodsState.Product p) {
        GoodsState.Category k = g.category(p.categoryId);
        GoodsState.Unit u = g.unit(p.unitId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.productId);
        m.put("productCode", p.productCode);
        m.put("productName", p.productName);
        m.put("categoryName", k == null ? "" : k.categoryName);
        m.put("unitName", u == null ? "" : u.unitName);
        StringBuilder attrs = new StringBuilder();
        for (GoodsState.Sku s : p.skus) attrs.append(attrs.length() == 0 ? "" : ",").append(s.skuName);
        m.put("attrName", attrs.toString());
        m.put("stockNum", String.valueOf(g.stock(p.productId)));
        m.put("specFlag", p.specFlag);
        return m;
    }
}
