/*
 * Immutable value holding a permission name, whether it was granted, and whether a rationale
 * should be shown. equals and hashCode both cover all three fields. The constructors are
 * package-private, so only code in this package creates instances.
 */
package com.tbruyelle.rxpermissions;

public class Permission {

    /** 权限名称 */
    public final String name;

    /** 是否允许 */
    public final boolean granted;

    /** 是否需要向用户说明申请该权限的原因 */
    public final boolean shouldShowRequestPermissionRationale;

    //权限名，是否允许
    Permission(String name, boolean granted) {
        // Defaults the rationale flag to false.
        this(name, granted, false);
    }


    //权限名，是否允许，是否需要说明申请原因
    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;
        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // The name is compared last, after the two boolean checks.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Equals h*961 + (granted ? 31 : 0) + (rationale ? 1 : 0), where h is the name's hash;
        // granted with no rationale gives h*961 + 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
