package com.valbetor.ordercenter.data.events

/**售后成功事件*/
class ReturnSuccessEvent
