/*
 * Handles product edits for a MessageView: uploading an image part, and creating, deleting and
 * updating a product. Each method runs checkNetworkAndRefresh and returns early if it fails;
 * otherwise it passes one GoodsApi call and a ViewSubscriber to executeWithLifecycle. Upload and
 * create report through dedicated callbacks. Delete and update turn their success into a localized
 * string from the app resources and show it via showMessage.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.data.protocol.AddProductReq
import com.valbetor.goodscenter.data.protocol.CategoryReq
import com.valbetor.goodscenter.view.MessageView
import okhttp3.MultipartBody
import javax.inject.Inject

class ProductEditPresenter : BasePresenter<MessageView>() {

    @Inject
    lateinit var goodsService: GoodsApi

    /**
     *  上传图片
     */
    fun uploadImage(ufile: MultipartBody.Part) {
        // The multipart part is passed through unchanged; building it is left to the caller.
        if (!checkNetworkAndRefresh()) return

        executeWithLifecycle(goodsService.uploadImage(ufile),
                object : ViewSubscriber<String>(view) {
                    override fun onNext(t: String) {
                        super.onNext(t)
                        view.onImageUploaded(t)
                    }
                }, lifecycleProvider)


    }

    /**
     * 新建商品
     */
    fun addProduct(addProductReq: AddProductReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.addProduct(addProductReq)
                , object : ViewSubscriber<Boolean>(view) {
            override fun onNext(t: Boolean) {
                super.onNext(t)
                view.onProductAdded()
            }
        }, lifecycleProvider)

    }

    /**
     * 删除商品
     */
    fun deleteProduct(id: String) {
        // Same shape as updateProduct, apart from the request and the message resource.
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.deleteProduct(id),
                object : ViewSubscriber<CategoryReq>(view) {
                    override fun onNext(t: CategoryReq) {
                        super.onNext(t)
                        // The text is resolved from BaseApplication.context rather than from the
                        // view, so that context must be set before this callback runs.
                        val message = BaseApplication.context.getString(R.string.delete_success)
                        view.showMessage(message)
                    }
                }, lifecycleProvider)

    }

    /**
     * 修改商品
     */
    fun updateProduct(id: String, addProductReq: AddProductReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.updateProduct(id, addProductReq),
                object : ViewSubscriber<CategoryReq>(view) {
                    override fun onNext(t: CategoryReq) {
                        super.onNext(t)
                        val message = BaseApplication.context.getString(R.string.modify_success)
                        view.showMessage(message)
                    }
                }, lifecycleProvider)

    }


}
