/*
 * Declares the goods service endpoints as a Retrofit interface: brands, categories, units, store
 * products, their specs and SKUs, file upload, and a second category listing under a different
 * path prefix. Each method returns an RxJava 1 Observable of a BaseResp wrapper. Retrofit builds
 * each call from the annotations, and with its Rx adapter the request is sent when the Observable
 * is subscribed. Path parameters are substituted into the relative URL, and @Body objects are
 * serialized by whatever converter the Retrofit instance carries.
 */
package com.valbetor.goodscenter.api

import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.goodscenter.data.protocol.AddProductReq
import com.valbetor.goodscenter.data.protocol.BrandInfo
import com.valbetor.goodscenter.data.protocol.BrandReq
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.CategoryReq
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean
import com.valbetor.goodscenter.data.protocol.UnitInfo
import com.valbetor.goodscenter.data.protocol.UnitReq
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface GoodsApi {

    @GET("v1/ume/pos/app/brand")
    fun getBrands(): Observable<BaseResp<List<BrandInfo>>>

    @GET("v1/ume/pos/app/category")
    fun getCategories(): Observable<BaseResp<List<CategoryInfo>>>

    @GET("v1/ume/pos/app/unit")
    fun getUnits(): Observable<BaseResp<List<UnitInfo>>>

    @GET("v1/ume/pos/app/store/goods/barcode/{code}")
    fun getProductByBarcode(@Path("code") barCode: String):Observable<BaseResp<ProductInfo>>

    @GET("v1/ume/pos/app/store/goods/{id}")
    fun getProductById(@Path("id") id: String):Observable<BaseResp<ProductInfo>>

    @GET("v1/ume/pos/app/specAttr/{productId}")
    fun getProductSpecs(@Path("productId") productId: String):Observable<BaseResp<List<ProductSpecData>>>

    //商品品牌
    @POST("v1/ume/pos/app/brand")
    fun addBrand(@Body brand: BrandReq):Observable<BaseResp<BrandInfo>>

    @DELETE("v1/ume/pos/app/store/goods/{id}")
    fun deleteProduct(@Path("id") id: String):Observable<BaseResp<CategoryReq>>

    @DELETE("v1/ume/pos/app/unit/{unitId}")
    fun deleteUnit(@Path("unitId") unitId: String):Observable<BaseResp<UnitInfo>>

    /**
     * The brand id travels in the path and the new fields in the body; updateUnit and
     * updateProduct follow the same split.
     */
    @PUT("v1/ume/pos/app/brand/{brandId}")
    fun updateBrand(@Path("brandId") brandId: String,@Body brand: BrandReq):Observable<BaseResp<BrandInfo>>

    @DELETE("v1/ume/pos/app/brand/{brandId}")
    fun deleteBrand(@Path("brandId") brandId: String):Observable<BaseResp<BrandInfo>>

    @POST("v1/ume/pos/app/unit")
    fun addUnit(@Body unit: UnitReq):Observable<BaseResp<UnitInfo>>

    @PUT("v1/ume/pos/app/unit/{unitId}")
    fun updateUnit(@Path("unitId") unitId: String,@Body unit: UnitReq):Observable<BaseResp<UnitInfo>>

    @Multipart
    @POST("v1/ume/pos/file/upload")
    fun uploadFile(@Part file: MultipartBody.Part):Observable<BaseResp<String>>

    /**
     * A null categoryId or keyWord is left off the query. An empty keyWord goes out as
     * "keyWord=" rather than being left off.
     */
    @GET("v1/ume/pos/app/store/goods")
    fun listProducts(@Query("categoryId") categoryId: String?, @Query("keyWord") keyWord: String?,
                     @Query("pageNo") pageNo: Int, @Query("goodsStatus") goodsStatus: String,
    @Query("pageSize") pageSize: Int):Observable<BaseResp<List<ProductInfo>>>

    @POST("v1/ume/pos/app/store/goods")
    fun addProduct(@Body addProductReq: AddProductReq):Observable<BaseResp<CategoryReq>>

    @PUT("v1/ume/pos/app/store/goods/{id}")
    fun updateProduct(@Path("id") id: String,@Body addProductReq: AddProductReq):Observable<BaseResp<CategoryReq>>

    /**
     * Uses the rest/member prefix rather than v1/ume/pos. A null categoryName drops that query
     * parameter, while category and status, being Int, are always sent.
     */
    @GET("rest/member/product/category/list")
    fun listChooseCategories(@Query("category") category: Int, @Query("categoryName") categoryName: String?,
                             @Query("status") status: Int):Observable<BaseResp<List<ChooseCategoryBean>>>


    @GET("rest/member/product/category/{categoryId}")
    fun getChooseCategory(@Path("categoryId") id: Int):Observable<BaseResp<ChooseCategoryBean>>

    /**
     * Both values fill consecutive path segments: productId 12 and attrIdStr 3 give
     * v1/ume/pos/app/specAttr/12/3. A slash inside attrIdStr is encoded rather than splitting the
     * segment.
     */
    @GET("v1/ume/pos/app/specAttr/{productId}/{attrIdStr}")
    fun getSku(@Path("productId")productId:String,@Path("attrIdStr")attrIdStr:String):Observable<BaseResp<SkuInfo>>
}
