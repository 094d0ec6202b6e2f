// Stand-in for Simple Facebook's configuration builder (com.sromku.simple.fb, named e by the callers): app id
// (a), namespace (b) and permissions; a() builds it, and the built configuration is the builder itself.
package com.sromku.simple.fb;

public class e {

    public String a;
    public String b;
    Permission[] permissions = new Permission[0];

    public e a(Permission[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public e a() {
        return this;
    }
}
