// Stand-in for Simple Facebook's SimpleFacebookConfiguration (com.sromku.simple.fb): app id, namespace and
// the permissions asked for, made by its Builder.
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {

    final Permission[] permissions;

    private SimpleFacebookConfiguration(Builder builder) {
        permissions = builder.permissions;
    }

    public static class Builder {

        public String appId;
        public String namespace;
        Permission[] permissions = new Permission[0];

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
