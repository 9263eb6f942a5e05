// Stand-in for the POS backend's catalogue and stock (backend.md §4.3, §4.7, §6): categories,
// brands, units, store products with specs/SKUs, barcodes, stock and uploaded files, seeded from
// seed-goods.json. Other modules read and change stock through stock() / changeStock().
package standin;

import java.util.ArrayList;
import java.util.List;

public class GoodsState {

    public static class Category {
        public String categoryId, braId, categoryName;
        public int sortNum;
    }

    public static class Brand {
        public String brandId, braId, brandName;
        public int sortNum;
    }

    public static class Unit {
        public String unitId, braId, unitName;
        public int sortNum;
    }

    public static class Attr {
        public String attrId, attrName;
    }

    public static class Spec {
        public int specId;
        public String specName;
        public List<Attr> attrs = new ArrayList<>();
    }

    /** One SKU of a multi-spec product: attrIds are the chosen attribute ids joined by commas. */
    public static class Sku {
        public String skuId, skuName, barCode, attrIds, costPrice = "";
        public double storePrice, storeMemberPrice;
        public int stockNum;
    }

    public static class Product {
        public String productId, braId, productName, productCode = "", productType = "normal";
        public int categoryId;
        public String brandId = "", unitId = "", costPrice = "", specDesc = "", goodsLogo = "";
        public String rateType = "TX", syncToWebsite = "off", goodsStatus = "on";
        public double storePrice, storeMemberPrice, productRate;
        public int stockNum, integral, exchangeFlag, specFlag;
        public List<Spec> specs = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    public List<Category> categories = new ArrayList<>();
    public List<Brand> brands = new ArrayList<>();
    public List<Unit> units = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    /** Ids of the uploaded files (served as {origin}/files/{id}). */
    public List<String> files = new ArrayList<>();
    public int nextId = 100;

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    public Product product(String productId) {
        for (Product p : products) if (p.productId.equals(productId)) return p;
        return null;
    }

    public Category category(int categoryId) {
        for (Category c : categories) if (c.categoryId.equals(String.valueOf(categoryId))) return c;
        return null;
    }

    public Brand brand(String brandId) {
        for (Brand b : brands) if (b.brandId.equals(brandId)) return b;
        return null;
    }

    public Unit unit(String unitId) {
        for (Unit u : units) if (u.unitId.equals(unitId)) return u;
        return null;
    }

    /** The stock of a product: its own count, or the sum of its SKUs' counts. */
    public int stock(String productId) {
        Product p = product(productId);
        if (p == null) return 0;
        if (p.skus.isEmpty()) return p.stockNum;
        int sum = 0;
        for (Sku s : p.skus) sum += s.stockNum;
        return sum;
    }

    /** Adds delta (negative on a sale) to the stock of a product, or of one of its SKUs. */
    public synchronized void changeStock(String productId, String skuId, int delta) {
        Product p = product(productId);
        if (p == null) return;
        for (Sku s : p.skus) {
            if (s.skuId.equals(skuId)) {
                s.stockNum += delta;
                return;
            }
        }
        p.stockNum += delta;
    }
}
