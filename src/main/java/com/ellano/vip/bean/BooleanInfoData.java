/*
 * Binds BaseData to a Boolean payload, for responses that carry a single true-or-false value.
 */
package com.ellano.vip.bean;

public class BooleanInfoData extends BaseData<Boolean> {
    private static final long serialVersionUID = -3000948035392552085L;
}
