/*
 * Implements GoodsApi by forwarding each call one-to-one to a GoodsRepository and passing the
 * result through one of two helpers from the base library's click package. Each method declared to
 * return Observable<Boolean> wraps its call in convertBoolean, and every other method uses
 * convert. The only state kept is the repository reference, which must be set before the first
 * call.
 */
package com.valbetor.goodscenter.api.impl

import com.valbetor.baselibrary.click.convert
import com.valbetor.baselibrary.click.convertBoolean
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.goodscenter.api2.GoodsApi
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
import com.valbetor.goodscenter.repository.GoodsRepository
import okhttp3.MultipartBody
import rx.Observable

class GoodsApiImpl : GoodsApi{

    /**
     * This property is lateinit with no initializer here, so it has to be assigned from outside
     * before any method runs; reading it earlier throws UninitializedPropertyAccessException
     * rather than returning null.
     */
    lateinit var  goodsRepository: GoodsRepository

    override fun getCategories(): Observable<List<CategoryInfo>> {
        return convert(goodsRepository.getCategories())
    }

    override fun getBrands(): Observable<List<BrandInfo>> {
        return convert(goodsRepository.getBrands())
    }

    /**
     * The add, update and delete calls for brands and units, and addProduct, go through
     * convertBoolean to match GoodsApi's Boolean results, while deleteProduct and updateProduct go
     * through convert.
     */
    override fun deleteBrand(brandId: String): Observable<Boolean> {
        return convertBoolean(goodsRepository.deleteBrand(brandId))
    }

    override fun deleteUnit(unitId: String): Observable<Boolean> {
        return convertBoolean(goodsRepository.deleteUnit(unitId))
    }

    /**
     * The repository method is spelled getProductByBarcode, with a lowercase c, so searching for
     * the API name alone won't find the repository side.
     */
    override fun getProductByBarCode(barCode: String): Observable<ProductInfo> {
        return convert(goodsRepository.getProductByBarcode(barCode))
    }

    override fun getProductById(id: String): Observable<ProductInfo> {
        return convert(goodsRepository.getProductById(id))
    }

    override fun addBrand(brand: BrandReq): Observable<Boolean> {
        return convertBoolean(goodsRepository.addBrand(brand))
    }

    override fun deleteProduct(id: String): Observable<CategoryReq> {
        return convert(goodsRepository.deleteProduct(id))
    }

    override fun getUnits(): Observable<List<UnitInfo>> {
        return convert(goodsRepository.getUnits())
    }

    override fun updateBrand(brandId: String, brand: BrandReq): Observable<Boolean> {
        return convertBoolean(goodsRepository.updateBrand(brandId,brand))
    }

    override fun addUnit(unit: UnitReq): Observable<Boolean> {
        return convertBoolean(goodsRepository.addUnit(unit))
    }

    override fun updateUnit(unitId: String, unit: UnitReq): Observable<Boolean> {
        return convertBoolean(goodsRepository.updateUnit(unitId, unit))
    }

    /**
     * uploadImage maps to the repository's uploadFile, and the multipart part is handed over as
     * received.
     */
    override fun uploadImage(ufile: MultipartBody.Part): Observable<String> {
        return convert(goodsRepository.uploadFile(ufile))
    }

    /**
     * getProductList calls the repository's listProducts and passes the request object through as
     * given.
     */
    override fun getProductList(productListReq: ProductListReq): Observable<List<ProductInfo>> {
        return convert(goodsRepository.listProducts(productListReq))
    }

    override fun addProduct(addProductReq: AddProductReq): Observable<Boolean> {
        return convertBoolean(goodsRepository.addProduct(addProductReq))
    }

    /**
     * getChooseCategories reads from listChooseCategories, while getChooseCategory below keeps its
     * name on both sides and takes an Int id.
     */
    override fun getChooseCategories(chooseCategoryReq: ChooseCategoryReq): Observable<List<ChooseCategoryBean>> {
        return convert(goodsRepository.listChooseCategories(chooseCategoryReq))
    }

    override fun getChooseCategory( id:Int): Observable<ChooseCategoryBean> {
        return convert(goodsRepository.getChooseCategory( id))
    }

    override fun updateProduct( id:String,addProductReq:AddProductReq): Observable<CategoryReq> {
        return convert(goodsRepository.updateProduct( id,addProductReq))
    }

    override fun getProductSpecs(productId: String): Observable<List<ProductSpecData>> {
        return convert(goodsRepository.getProductSpecs(productId))
    }

    /**
     * The product id and the attribute string reach the repository in the same order, and
     * attrIdStr is not parsed here.
     */
    override fun getSku(productId: String, attrIdStr: String): Observable<SkuInfo> {
        return convert(goodsRepository.getSku(productId, attrIdStr))
    }
}
