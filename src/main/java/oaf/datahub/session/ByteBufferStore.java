/*
 * Keeps one lazily created shared instance that appends each byte array it is given, by reference,
 * to an in-memory list that only grows.
 */
package oaf.datahub.session;

import java.util.ArrayList;
import java.util.List;

public class ByteBufferStore {
    private static ByteBufferStore instance = null;
    private List<byte[]> list_data = new ArrayList<>();

    private ByteBufferStore(){

    }

    public static ByteBufferStore getInstance(){
        if(instance==null){
            instance = new ByteBufferStore();
        }
        return instance;
    }

    public void addBytes(byte[] b){
        list_data.add(b);
    }

}
