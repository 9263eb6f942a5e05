package com.solsatia.k206.utils;

import com.dorvovan.common.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * CA public keys and AIDs loaded into the K206 (PayApi.loadDeviceWorkKey). Each entry is the
 * hex TLV of one key or AID. The tables themselves are not in the tree and are left empty here;
 * they have to be supplied before key loading can run.
 */
public class K206Constants {

    private static final String[] CAPK = {};
    private static final String[] AID = {};

    /**
     * A fresh list each call, which the caller consumes.
     */
    public static LinkedList<String> getCAPKDATA() {
        return new LinkedList<>(Arrays.asList(CAPK));
    }

    public static List<byte[]> getAID() {
        List<byte[]> list = new ArrayList<>();
        for (String aid : AID) {
            list.add(ByteUtils.hexString2ByteArray(aid));
        }
        return list;
    }
}
