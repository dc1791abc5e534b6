package com.ralterix.android.wmoney.utils

/**
 * The texts of the five food tips FoodTipsActivity shows, by their index (1 to 5).
 */
object IndexTextUtils {
    /**
     * Order is the index: the first entry is tip 1. Reordering changes which tip each index shows.
     */
    private val texts = listOf(
        "运动会消耗大量能量和水分，运动后要及时补充：\n1、碳水化合物：米饭、面条、全麦面包，补充体力。\n2、蛋白质：鸡蛋、牛奶、鸡胸肉、鱼虾，帮助肌肉修复。\n3、维生素和矿物质：多吃新鲜蔬菜和水果。\n4、水分：少量多次饮水，出汗多时可补充淡盐水。",
        "运动前1～2小时吃一顿易消化的早餐：\n1、燕麦粥或全麦面包，提供持续的能量。\n2、一个鸡蛋或一杯牛奶，补充蛋白质。\n3、一根香蕉，补充糖分和钾。\n不要空腹运动，也不要吃得太饱，避免油炸和难消化的食物。",
        "一日三餐这样安排：\n早餐：燕麦牛奶、水煮蛋、一份水果。\n午餐：糙米饭、清蒸鱼或鸡胸肉、两样蔬菜。\n晚餐：红薯或玉米、豆腐、绿叶蔬菜。\n加餐：无糖酸奶、一小把坚果。\n少油少盐，多蒸煮，少煎炸。",
        "运动期间的饮食要注意：\n1、少吃油炸食品和肥肉，不易消化，增加负担。\n2、少喝含糖饮料，糖分高、热量高。\n3、不要饮酒，酒精影响恢复和肌肉合成。\n4、少吃辛辣刺激和过咸的食物。\n5、运动前后不要大量喝冰水。",
        "运动后休息半小时再进食，让肠胃恢复：\n1、香蕉、橙子等水果，补充糖分和维生素。\n2、牛奶、酸奶、鸡蛋，补充蛋白质。\n3、全麦面包、土豆，补充糖原。\n4、鸡胸肉、鱼肉，低脂高蛋白。\n运动后马上吃东西会影响消化，应先少量饮水。",
    )

    /** The text of the tip at this index; empty for an index outside 1 to 5. */
    fun getIndexText(index: Int): String = texts.getOrElse(index - 1) { "" }
}
