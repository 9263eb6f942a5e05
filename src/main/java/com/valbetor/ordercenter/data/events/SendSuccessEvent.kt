package com.valbetor.ordercenter.data.events

/**发货成功事件*/
class SendSuccessEvent
