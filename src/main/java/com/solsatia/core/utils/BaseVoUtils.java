/*
 * Serializes a code and a message into a BaseVo JSON string using fastjson.
 */
package com.solsatia.core.utils;

import com.alibaba.fastjson.JSON;
import com.solsatia.core.base.BaseVo;

public class BaseVoUtils {

    public static String makeBaseVoTool(String code,String msg){
        BaseVo baseVo = new BaseVo(code,msg);
        return JSON.toJSONString(baseVo);
    }


}
