/*
 * Declares the goods-center operations as RxJava Observables. They cover listing and maintaining
 * categories, brands and units, product lookup by id or barcode, and product listing, adding,
 * updating and deleting. They also cover image upload, choose-category lookups, and spec and SKU
 * reads. GoodsApiImpl supplies every call by delegating to a repository.
 */
package com.valbetor.goodscenter.api2

import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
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

interface GoodsApi {
    fun getCategories(): Observable<List<CategoryInfo>>
    fun getBrands(): Observable<List<BrandInfo>>

    fun getUnits(): Observable<List<UnitInfo>>
    fun getProductByBarCode(barCode: String): Observable<ProductInfo>
    /**
     * deleteProduct and updateProduct emit a CategoryReq, not the Boolean that the other add,
     * update and delete calls use.
     */
    fun deleteProduct(id: String): Observable<CategoryReq>
    fun getProductById(id: String): Observable<ProductInfo>
    fun deleteBrand(brandId: String): Observable<Boolean>
    fun deleteUnit(unitId: String): Observable<Boolean>
    fun addUnit(unit: UnitReq): Observable<Boolean>

    /**
     * Kotlin binds named arguments to the parameter names of the declared type, so through
     * GoodsApi this parameter is id, while GoodsApiImpl names it unitId; updateBrand differs the
     * same way.
     */
    fun updateUnit(id: String, unit: UnitReq): Observable<Boolean>
    fun addBrand(brand: BrandReq): Observable<Boolean>
    fun updateBrand(id: String, brand: BrandReq): Observable<Boolean>
    fun uploadImage(ufile: MultipartBody.Part): Observable<String>
    fun getProductList(productListReq: ProductListReq): Observable<List<ProductInfo>>
    fun addProduct(addProductReq: AddProductReq): Observable<Boolean>
    fun getChooseCategories(chooseCategoryReq: ChooseCategoryReq): Observable<List<ChooseCategoryBean>>

    /**
     * This is the only lookup keyed by an Int; every other id parameter here is a String.
     */
    fun getChooseCategory(id:Int): Observable<ChooseCategoryBean>
    fun updateProduct(id:String,req:AddProductReq): Observable<CategoryReq>
    fun getProductSpecs(productId:String): Observable<List<ProductSpecData>>
    fun getSku(productId:String, attrIdStr:String):Observable<SkuInfo>
}
