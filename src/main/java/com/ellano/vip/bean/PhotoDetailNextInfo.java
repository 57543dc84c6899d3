/*
 * Holds an id and a title in package-private fields with no accessors.
 */
package com.ellano.vip.bean;

import java.io.Serializable;

public class PhotoDetailNextInfo implements Serializable {
    private static final long serialVersionUID = 5337344142959755147L;
    int id;
    String title;
}
