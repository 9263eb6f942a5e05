/*
 * Base response shape holding a code and a message; the typed responses extend it with a data
 * field.
 */
package com.solsatia.core.base;

public class BaseVo {

    public String code;
    public String msg;

    public BaseVo(){
    }

    public BaseVo(String code,String msg){
        this.code = code;
        this.msg = msg;
    }
}
