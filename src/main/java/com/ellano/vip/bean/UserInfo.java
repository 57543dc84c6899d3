package com.ellano.vip.bean;

import java.io.Serializable;

/**
 * Description: 用户信息（只作为整体缓存和传递）
 */
public class UserInfo implements Serializable {
    /**
     * Empty serializable type with no fields or methods beyond its version id.
     */
    private static final long serialVersionUID = -4702212296513416313L;
}
