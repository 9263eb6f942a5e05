/*
 * ARouter serialization service registered at /myService/json that hands every conversion to
 * fastjson, letting ARouter turn objects into JSON strings and back, either by Class or by
 * reflective Type.
 */
package com.valbetor.baselibrary.data.beans

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.fastjson.JSON
import java.lang.reflect.Type

@Route(path = "/myService/json")
open class JsonServiceImpl : SerializationService {
    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T {
        return JSON.parseObject(input, clazz)
    }

    override fun object2Json(instance: Any?): String {
        return JSON.toJSONString(instance)
    }

    override fun <T : Any?> parseObject(input: String?, type: Type?): T {
        return JSON.parseObject(input, type)
    }

    /**
     * fastjson is used through static calls, so this hook does nothing.
     */
    override fun init(context: Context?) {
    }
}
