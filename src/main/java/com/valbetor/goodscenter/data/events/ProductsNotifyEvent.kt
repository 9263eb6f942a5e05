package com.valbetor.goodscenter.data.events

/**
 * 对商品进行操作后的事件消息
 */
class ProductsNotifyEvent {

}
