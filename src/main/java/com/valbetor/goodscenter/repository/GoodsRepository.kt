/*
 * Gives the goods feature one call per GoodsApi endpoint; each asks RetrofitFactory.instance for a
 * GoodsApi service and forwards its arguments. It holds no state and does no subscribing, so every
 * method returns the Observable untouched, and the caller chooses threads, subscription and error
 * handling. Two methods unpack request objects into query parameters, and one of them fixes the
 * page size.
 */
package com.valbetor.goodscenter.repository

import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.goodscenter.api.GoodsApi
import com.valbetor.goodscenter.data.protocol.AddProductReq
import com.valbetor.goodscenter.data.protocol.BrandInfo
import com.valbetor.goodscenter.data.protocol.BrandReq
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.CategoryReq
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean
import com.valbetor.goodscenter.data.protocol.ChooseCategoryReq
import com.valbetor.goodscenter.data.protocol.ProductListReq
import com.valbetor.goodscenter.data.protocol.UnitInfo
import com.valbetor.goodscenter.data.protocol.UnitReq
import okhttp3.MultipartBody
import rx.Observable

class GoodsRepository {

    /**
     * No request is made here; it starts only when the caller subscribes to the returned
     * Observable.
     */
    fun getBrands():Observable<BaseResp<List<BrandInfo>>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getBrands()
    }

    fun getCategories():Observable<BaseResp<List<CategoryInfo>>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getCategories()
    }

    fun getUnits():Observable<BaseResp<List<UnitInfo>>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getUnits()
    }

    /**
     * barCode is passed as is; any encoding happens in Retrofit's path substitution.
     */
    fun getProductByBarcode(barCode: String):Observable<BaseResp<ProductInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getProductByBarcode(barCode)
    }

    fun getProductById(id:String):Observable<BaseResp<ProductInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getProductById(id)
    }

    fun getProductSpecs(productId: String):Observable<BaseResp<List<ProductSpecData>>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getProductSpecs(productId)
    }

    /**
     * Returns the server's BaseResp<BrandInfo> unchanged, leaving any checks of the BaseResp to
     * the caller.
     */
    fun addBrand(brand: BrandReq):Observable<BaseResp<BrandInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .addBrand(brand)
    }

    /**
     * The result type follows GoodsApi.deleteProduct, which declares BaseResp<CategoryReq>.
     */
    fun deleteProduct(id: String):Observable<BaseResp<CategoryReq>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .deleteProduct(id)
    }

    fun deleteUnit(unitId: String):Observable<BaseResp<UnitInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .deleteUnit(unitId)
    }

    /**
     * brandId selects the brand in the URL, and brand carries the fields sent as the body.
     */
    fun updateBrand(brandId:String,brand: BrandReq):Observable<BaseResp<BrandInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .updateBrand(brandId,brand)
    }
    fun deleteBrand(brandId: String):Observable<BaseResp<BrandInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .deleteBrand(brandId)
    }

    fun addUnit(unit: UnitReq):Observable<BaseResp<UnitInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .addUnit(unit)
    }

    fun updateUnit(unitId: String,unit: UnitReq):Observable<BaseResp<UnitInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .updateUnit(unitId,unit)
    }

    fun uploadFile(file: MultipartBody.Part):Observable<BaseResp<String>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .uploadFile(file)
    }

    /**
     * pageSize is always 20 here, and the other four query values come from productListReq. So
     * pageNo 3 yields pageNo=3 and pageSize=20 in the query, alongside the request's goodsStatus.
     */
    fun listProducts(productListReq:ProductListReq):Observable<BaseResp<List<ProductInfo>>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .listProducts(productListReq.categoryId,productListReq.keyWord,productListReq.pageNo,productListReq.goodsStatus,20)
    }

    /**
     * The same AddProductReq body type serves both for creating a product and, in updateProduct,
     * for changing one.
     */
    fun addProduct(addProductReq: AddProductReq):Observable<BaseResp<CategoryReq>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .addProduct(addProductReq)
    }

    fun updateProduct(id:String,addProductReq: AddProductReq):Observable<BaseResp<CategoryReq>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .updateProduct(id,addProductReq)
    }

    /**
     * Unpacks chooseCategoryReq into three query values in the order GoodsApi expects: category,
     * categoryName, status.
     */
    fun listChooseCategories(chooseCategoryReq: ChooseCategoryReq):Observable<BaseResp<List<ChooseCategoryBean>>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .listChooseCategories(chooseCategoryReq.category,chooseCategoryReq.categoryName,chooseCategoryReq.status)
    }


    /**
     * id fills the {categoryId} path segment.
     */
    fun getChooseCategory(id: Int):Observable<BaseResp<ChooseCategoryBean>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getChooseCategory(id)
    }

    /**
     * Pairs a product with an attribute id string to fetch one SKU; this class puts both strings
     * into the path without changing them.
     */
    fun getSku(productId:String,attrIdStr:String):Observable<BaseResp<SkuInfo>>{
        return RetrofitFactory.instance.createService(GoodsApi::class.java)
            .getSku(productId,attrIdStr)
    }
}
