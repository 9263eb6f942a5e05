/*
 * Response wrapper pairing BaseVo's inherited fields with one DeviceInfo payload in data.
 */
package com.solsatia.k206.model;

import com.solsatia.core.base.BaseVo;

public class DeviceInfoResponse extends BaseVo {
    public DeviceInfo data;
}
