/*
 * The zodiac animal of each earthly branch, in branch order from 子.
 */
package app.elements

object BranchNames {
    val zodiac = listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
}
