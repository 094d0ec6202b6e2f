// Stand-in for the beacon SDK's beacon Color (com.estimote.sdk.cloud.model).
package com.estimote.sdk.cloud.model;

public enum Color {
    MINT_COCKTAIL, BLUEBERRY_PIE, ICY_MARSHMALLOW, SWEET_BEETROOT, LEMON_TART, CANDY_FLOSS, VANILLA_JELLO,
    LIQUORICE_SWIRL, WHITE, TRANSPARENT, UNKNOWN
}
