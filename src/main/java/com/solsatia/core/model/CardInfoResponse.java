/*
 * Response with a code and a message whose data field carries card details.
 */
package com.solsatia.core.model;

import com.solsatia.core.base.BaseVo;

public class CardInfoResponse extends BaseVo {
    public CardInfo data;
}
