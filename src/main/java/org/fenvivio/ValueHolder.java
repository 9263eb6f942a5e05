/*
 * Holds one int set at construction and exposed only through getValue.
 */
package org.fenvivio;

public class ValueHolder {
    private  int value;
    public ValueHolder(int value){
       this.value=value;
    }
    public int getValue() {
        return value;
    }
}
