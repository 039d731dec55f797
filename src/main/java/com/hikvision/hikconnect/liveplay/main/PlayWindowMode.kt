/*
 * Grid modes for play windows; windowCount is rows times columns, so TWELVE gives 4 × 3 = 12.
 */
package com.hikvision.hikconnect.liveplay.main

enum class PlayWindowMode(var row: Int, var column: Int, var ratio: Float) {

    DYNAMIC(1, 1, 0F), ONE(1, 1, 0.75f), FOUR(2, 2, 0.75F), NINE(3, 3, 0.75F), TWELVE(4, 3, 0.75F), SIXTEEN(4, 4, 1F);

    val windowCount: Int = row * column

}
